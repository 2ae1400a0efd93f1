/*
 * Pairs a recommended medication, held in entry, with the plan whose mPlanId equals its planId;
 * plan is null when that plan is not stored.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBRecommendedMedication;

/** An EMBRecommendedMedication with plan, as Room loads it. */
public class RecommendedMedicationWithPlan {
    @Embedded
    public EMBRecommendedMedication entry;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBRecommendedMedication getEntry() {
        return entry;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
