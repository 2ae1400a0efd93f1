package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDay;
import io.mbody360.tracker.model.EMBPlanDaySupplement;

import java.util.List;

/**
 * A plan with its day ranges and supplements. A range that ends before day 1 is the pre-plan day,
 * one that starts after the plan's last day the post-plan day.
 */
public class PlanWithPlanDay {
    @Embedded
    public EMBPlan plan;
    @Relation(parentColumn = "mPlanId", entityColumn = "planId")
    public List<EMBPlanDay> days;
    @Relation(parentColumn = "mPlanId", entityColumn = "planId")
    public List<EMBPlanDaySupplement> supplements;

    public EMBPlan getPlan() {
        return plan;
    }

    public List<EMBPlanDay> getDays() {
        return days;
    }

    public EMBPlanDay getPrePlanDay() {
        for (EMBPlanDay day : days) {
            if (day.toDayNumber != null && day.toDayNumber < 1) {
                return day;
            }
        }
        return null;
    }

    public EMBPlanDay getPostPlanDay() {
        for (EMBPlanDay day : days) {
            if (day.fromDayNumber != null && day.fromDayNumber > plan.duration) {
                return day;
            }
        }
        return null;
    }

    public List<EMBPlanDaySupplement> supplements() {
        return supplements;
    }
}
