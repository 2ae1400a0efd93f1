/*
 * Gives a recipe its category and plan in one load, matching categoryId to the category's
 * mRecipeCategoryId and planId to the plan's mPlanId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBRecipe;
import io.mbody360.tracker.model.EMBRecipeCategory;

/** An EMBRecipe with category, plan, as Room loads it. */
public class RecipeWithCategoryAndPlan {
    @Embedded
    public EMBRecipe recipe;
    @Relation(parentColumn = "categoryId", entityColumn = "mRecipeCategoryId")
    public EMBRecipeCategory category;
    /**
     * The two lookups are independent, so either may be null while the other is set.
     */
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBRecipe getRecipe() {
        return recipe;
    }

    public EMBRecipeCategory getCategory() {
        return category;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
