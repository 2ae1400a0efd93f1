/*
 * Stores the recipes of a downloaded plan in the local table. update reuses the row with the same
 * server id or creates one, copies the item's fields and keeps a lower-cased copy of the name. It
 * resolves the category server id to the local category key, then saves through save, which
 * inserts or updates depending on whether id is set.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan;
import java.util.List;

@Entity(tableName = "EMBRecipe")
public class EMBRecipe extends EMBEntity {
    public Long categoryId;
    public Long planId;
    public String normalizedName;
    public String htmlText;
    public String image;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Recipe> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.Recipe item : items) {
            RecipeWithCategoryAndPlan rel = db.embRecipeDao().getByServerId(item.id);
            EMBRecipe existing = rel != null ? rel.getRecipe() : null;
            EMBRecipe model = existing != null ? existing : new EMBRecipe();
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            // Locale.ROOT keeps the result independent of the device language; for example, "Green
            // Soup" is stored as "green soup", and a null name stays null.
            model.normalizedName = item.name == null ? null : item.name.toLowerCase(java.util.Locale.ROOT);
            // The category must already be stored for this link to resolve; with no category id,
            // or no stored match, categoryId is null.
            EMBRecipeCategory category = item.categoryId == null ? null : db.embRecipeCategoryDao().getByServerId(item.categoryId);
            model.categoryId = category != null ? category.id : null;
            model.htmlText = item.text;
            model.image = item.image;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embRecipeDao().insertEntity(this);
        } else {
            db.embRecipeDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embRecipeDao().deleteEntity(this);
    }
}
