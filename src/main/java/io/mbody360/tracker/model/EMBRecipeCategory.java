/*
 * Replaces the recipe category list with the one from the configuration download. update runs
 * inside one Room transaction: it deletes the previous rows, inserts each item as a new row, and
 * records the list's timestamp under "recipe_categories". An exception partway through rolls back,
 * leaving the old list and its version in place.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBRecipeCategory")
public class EMBRecipeCategory {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mRecipeCategoryId")
    public Long id;
    public String serverId;
    public String name;
    public Integer displayOrder;
    public String tagSet;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embRecipeCategoryDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                // Each item starts with a null id, so save inserts it and it receives a newly
                // generated local key rather than its old one.
                EMBRecipeCategory model = new EMBRecipeCategory();
                model.serverId = item.id;
                model.name = item.name;
                model.displayOrder = item.displayOrder;
                model.tagSet = item.tags;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "recipe_categories", list.timestamp);
        });
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embRecipeCategoryDao().insertEntity(this);
        } else {
            db.embRecipeCategoryDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embRecipeCategoryDao().deleteEntity(this);
    }
}
