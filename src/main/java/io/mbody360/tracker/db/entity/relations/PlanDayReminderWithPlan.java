/*
 * Loads a plan day reminder together with the plan whose mPlanId equals the reminder's planId,
 * leaving plan null when that plan is not stored.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDayReminder;

/** An EMBPlanDayReminder with plan, as Room loads it. */
public class PlanDayReminderWithPlan {
    @Embedded
    public EMBPlanDayReminder reminder;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBPlanDayReminder getReminder() {
        return reminder;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
