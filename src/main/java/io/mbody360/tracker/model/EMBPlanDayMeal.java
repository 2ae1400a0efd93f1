/*
 * Meal plan items of a plan, each tying a meal over a day range to a meal mode and optionally a
 * recipe. update, run from EMBPlan.update inside its transaction, upserts the downloaded items by
 * server id and turns meal and recipe server ids into local ids; findFor reads the items for one
 * plan, day and meal.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDayMealWithMealAndPlanAndRecipe;
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan;
import java.util.List;

/** One item of the meal plan: what to eat at a meal on the days minDay..maxDay. */
@Entity(tableName = "EMBPlanDayMeal")
public class EMBPlanDayMeal extends EMBEntity {
    public Long planId;
    public Integer minDay;
    public Integer maxDay;
    public Long mealId;
    public Integer mealMode;
    public Long recipeId;

    public static List<EMBPlanDayMeal> findFor(MBodyDatabase db, EMBPlan plan, int dayNumber, EMBMeal meal) {
        // plan and meal must be non-null and saved, since their local ids are read here.
        return db.embPlanDayMealDao().getMealForDay(plan.id, dayNumber, meal.id);
    }

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Meal> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.Meal item : items) {
            PlanDayMealWithMealAndPlanAndRecipe rel = db.embPlanDayMealDao().getByServerId(item.id);
            EMBPlanDayMeal existing = rel != null ? rel.getPlanDayMeal() : null;
            EMBPlanDayMeal model = existing != null ? existing : new EMBPlanDayMeal();
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            // localId gives null when no meal has that server id, so an item whose meal is not in
            // the configuration is stored with a null mealId.
            model.mealId = EMBPlan.localId(db.embMealDao().getByServerId(item.mealId));
            model.minDay = item.minDay;
            model.maxDay = item.maxDay;
            model.mealMode = item.mealMode;
            // Recipes are found because EMBPlan.update stores them before meals; a null recipeId
            // skips the lookup and leaves recipeId null.
            RecipeWithCategoryAndPlan recipe = item.recipeId == null ? null : db.embRecipeDao().getByServerId(item.recipeId);
            model.recipeId = recipe != null ? recipe.getRecipe().id : null;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDayMealDao().insertEntity(this);
        } else {
            db.embPlanDayMealDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlanDayMealDao().deleteEntity(this);
    }
}
