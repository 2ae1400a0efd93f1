/*
 * Pairs a document file with the plan whose mPlanId equals the file's parentId; plan is null when
 * parentId names no stored plan.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.model.EMBPlan;

/** An EMBDocumentFile with plan, as Room loads it. */
public class DocumentFileWithPlan {
    @Embedded
    public EMBDocumentFile documentFile;
    @Relation(parentColumn = "parentId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBDocumentFile getDocumentFile() {
        return documentFile;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
