/*
 * Pairs a plan day with its plan, matched by the day's planId against the plan's mPlanId; plan is
 * null when no such plan row exists.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDay;

/** An EMBPlanDay with plan, as Room loads it. */
public class PlanDayWithPlan {
    @Embedded
    public EMBPlanDay planDay;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBPlanDay getPlanDay() {
        return planDay;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
