/*
 * Links a meal note day entry to the meal whose id equals its mealId, read by Room in the same
 * load; meal stays null if no meal row matches.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;

/** An EMBMealNoteDayEntry with meal, as Room loads it. */
public class MealNoteWithMeal {
    @Embedded
    public EMBMealNoteDayEntry entry;
    @Relation(parentColumn = "mealId", entityColumn = "id")
    public EMBMeal meal;

    public EMBMealNoteDayEntry getEntry() {
        return entry;
    }

    public EMBMeal getMeal() {
        return meal;
    }
}
