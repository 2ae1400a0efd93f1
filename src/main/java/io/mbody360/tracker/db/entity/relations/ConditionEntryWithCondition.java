/*
 * Room reads entry from the query row, then looks up the condition whose id equals the entry's
 * conditionId. If no such row exists, condition stays null.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBCondition;
import io.mbody360.tracker.model.EMBConditionDayEntry;

/** An EMBConditionDayEntry with condition, as Room loads it. */
public class ConditionEntryWithCondition {
    @Embedded
    public EMBConditionDayEntry entry;
    @Relation(parentColumn = "conditionId", entityColumn = "id")
    public EMBCondition condition;

    public EMBConditionDayEntry getEntry() {
        return entry;
    }

    public EMBCondition getCondition() {
        return condition;
    }
}
