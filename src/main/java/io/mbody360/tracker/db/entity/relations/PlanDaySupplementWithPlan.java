/*
 * Pairs a plan day supplement with the plan whose mPlanId equals its planId; TrackDayWithTrack
 * reads lists of these to decide whether a plan has supplements and which to show.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDaySupplement;

/** An EMBPlanDaySupplement with plan, as Room loads it. */
public class PlanDaySupplementWithPlan {
    @Embedded
    public EMBPlanDaySupplement supplement;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBPlanDaySupplement getSupplement() {
        return supplement;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
