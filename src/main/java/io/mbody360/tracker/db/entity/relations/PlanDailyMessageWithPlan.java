/*
 * Attaches to a plan daily message the plan whose mPlanId equals its planId, so the plan's
 * settings come with the message; plan is null when none is stored.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDailyMessage;

/** An EMBPlanDailyMessage with plan, as Room loads it. */
public class PlanDailyMessageWithPlan {
    @Embedded
    public EMBPlanDailyMessage message;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBPlanDailyMessage getMessage() {
        return message;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
