/*
 * Joins a planned meal day entry to the plan day meal whose id equals its mealPlanId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlanDayMeal;
import io.mbody360.tracker.model.EMBPlannedMealDayEntry;

/** An EMBPlannedMealDayEntry with planDayMeal, as Room loads it. */
public class PlannedMealWithPlanDayMeal {
    @Embedded
    public EMBPlannedMealDayEntry entry;
    /**
     * TrackDayWithTrack.getPlannedMeals also builds these by hand and sets this field itself for
     * days without a stored entry.
     */
    @Relation(parentColumn = "mealPlanId", entityColumn = "id")
    public EMBPlanDayMeal planDayMeal;

    public EMBPlannedMealDayEntry getEntry() {
        return entry;
    }

    public EMBPlanDayMeal getPlanDayMeal() {
        return planDayMeal;
    }
}
