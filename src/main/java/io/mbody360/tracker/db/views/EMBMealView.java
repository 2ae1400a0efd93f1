package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBMeal;

/** The EMBMeal rows under the name EMBMeal, which some DAO queries use. It also names the meal's id mealId, which EMBPlanDaySupplementDao's meal subquery selects. */
@DatabaseView(viewName = "EMBMeal", value = "SELECT *, id AS mealId FROM emb_meal")
public class EMBMealView extends EMBMeal {
}
