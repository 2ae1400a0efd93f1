/*
 * Gives a nutrition day entry its nutrition and the meal it was eaten at, each a separate lookup
 * on the target's id by the entry's nutritionId and mealId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.model.EMBNutritionDayEntry;

/** An EMBNutritionDayEntry with nutrition, meal, as Room loads it. */
public class NutritionEntryWithNutritionAndMeal {
    @Embedded
    public EMBNutritionDayEntry entry;
    @Relation(parentColumn = "nutritionId", entityColumn = "id")
    public EMBNutrition nutrition;
    /**
     * A missing meal leaves only meal null; the nutrition is resolved independently.
     */
    @Relation(parentColumn = "mealId", entityColumn = "id")
    public EMBMeal meal;

    public EMBNutritionDayEntry getEntry() {
        return entry;
    }

    public EMBNutrition getNutrition() {
        return nutrition;
    }

    public EMBMeal getMeal() {
        return meal;
    }
}
