/*
 * Contract for a meal tracking screen, receiving a title, day position, planned meals, off-plan
 * meal values, an avoids label and a meal note's text, buttons and photo, plus error, change and
 * back signals.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.PlannedMealWithPlanDayMeal;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.track.models.MealValue;

import java.util.List;

public interface MealView {
    void setReadOnly(boolean readOnly);

    void setTitle(String title);

    void setTrackDay(int dayNumber, int pageCount);

    void setOnPlanNutritions(List<PlannedMealWithPlanDayMeal> plannedMeals);

    void setOffPlanNutritionToTrack(List<MealValue> meals);

    void updateOffPlanNutritionToTrack(List<MealValue> meals);

    void onError();

    /**
     * Delivers the meal value together with its meal and nutrition objects in one call.
     */
    void onAvoidMealFetched(MealValue meal, EMBMeal embMeal, EMBNutrition nutrition);

    void setAvoidsLabel(String planAvoidsLabel);

    void setNoteText(EMBMealNoteDayEntry mealNote, String mealNoteText);

    void setNoteButtons(EMBMealNoteDayEntry mealNote);

    /**
     * The photo arrives as a path string alongside its note, not as loaded image data.
     */
    void setNotePhoto(EMBMealNoteDayEntry mealNote, String absolutePath);

    void navigateBack();

    void notifyChange();
}
