/*
 * Gives a supplement day entry the plan day supplement whose id equals its supplementId and the
 * meal whose id equals its mealId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBPlanDaySupplement;
import io.mbody360.tracker.model.EMBSupplementDayEntry;

/** An EMBSupplementDayEntry with supplement, meal, as Room loads it. */
public class SupplementEntryWithSupplementAndMeal {
    @Embedded
    public EMBSupplementDayEntry entry;
    /**
     * TrackDayWithTrack.getAllSupplementsPerMeal overwrites supplement and meal after loading, and
     * builds new instances by hand for supplements with no stored entry.
     */
    @Relation(parentColumn = "supplementId", entityColumn = "id")
    public EMBPlanDaySupplement supplement;
    @Relation(parentColumn = "mealId", entityColumn = "id")
    public EMBMeal meal;

    public EMBSupplementDayEntry getEntry() {
        return entry;
    }

    public EMBPlanDaySupplement getSupplement() {
        return supplement;
    }

    public EMBMeal getMeal() {
        return meal;
    }
}
