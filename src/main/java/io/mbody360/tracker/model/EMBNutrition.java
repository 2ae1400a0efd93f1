/*
 * Nutrition kinds of the configuration with their class tag and two icon values. update rebuilds
 * the table from a downloaded list in one transaction and stores the "nutritions" version; isWater
 * picks the water kind by tag.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_nutrition")
public class EMBNutrition extends EMBEntity {
    public String classTag;
    public String onIcon;
    public String addIcon;

    public boolean isWater() {
        // Case-insensitive, so "Water" and "WATER" match, and a null classTag gives false rather
        // than throwing.
        return "water".equalsIgnoreCase(classTag);
    }

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Deleting first means kinds dropped from the server list disappear; new models have
            // no id, so each save inserts.
            db.embNutritionDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBNutrition model = new EMBNutrition();
                item.fill(model);
                model.classTag = item.classTag;
                model.onIcon = item.onIcon;
                model.addIcon = item.addIcon;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "nutritions", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embNutritionDao().insertEntity(this);
        } else {
            db.embNutritionDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embNutritionDao().deleteEntity(this);
    }
}
