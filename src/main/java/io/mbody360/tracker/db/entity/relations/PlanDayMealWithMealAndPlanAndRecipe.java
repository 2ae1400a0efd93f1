/*
 * Resolves three links of a plan day meal in one load: the meal and recipe by their id and the
 * plan by mPlanId, keyed by the row's mealId, recipeId and planId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDayMeal;
import io.mbody360.tracker.model.EMBRecipe;

/** An EMBPlanDayMeal with meal, plan, recipe, as Room loads it. */
public class PlanDayMealWithMealAndPlanAndRecipe {
    @Embedded
    public EMBPlanDayMeal planDayMeal;
    @Relation(parentColumn = "mealId", entityColumn = "id")
    public EMBMeal meal;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;
    /**
     * Each link is looked up on its own, so a plan day meal with no recipe row still carries its
     * meal and plan.
     */
    @Relation(parentColumn = "recipeId", entityColumn = "id")
    public EMBRecipe recipe;

    public EMBPlanDayMeal getPlanDayMeal() {
        return planDayMeal;
    }

    public EMBMeal getMeal() {
        return meal;
    }

    public EMBPlan getPlan() {
        return plan;
    }

    public EMBRecipe getRecipe() {
        return recipe;
    }
}
