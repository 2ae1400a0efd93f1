/*
 * Room row for a condition category. update() rebuilds both the category and the condition tables
 * from a server list in one transaction. Each category is saved before its children, and finally
 * the list's timestamp is recorded under "condition_categories".
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

/** A condition category of the configuration; its conditions point to it by server id. */
@Entity(tableName = "emb_condition_category")
public class EMBConditionCategory extends EMBEntity {

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Conditions are cleared together with categories, because every condition is rebuilt
            // below from its category's item.
            db.embConditionDao().deletePreviousData();
            db.embConditionCategoryDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBConditionCategory category = new EMBConditionCategory();
                item.fill(category);
                category.save(db);
                // A category whose conditions list is null is stored with no conditions.
                if (item.conditions != null) {
                    for (ConfigurationLists.Item child : item.conditions) {
                        EMBCondition condition = new EMBCondition();
                        child.fill(condition);
                        // Links through the category's serverId, so the link does not depend on
                        // the local id that each rebuild regenerates.
                        condition.conditionCategoryForeignId = category.serverId;
                        condition.save(db);
                    }
                }
            }
            EMBConfigurationListVersion.store(db, "condition_categories", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embConditionCategoryDao().insertEntity(this);
        } else {
            db.embConditionCategoryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embConditionCategoryDao().deleteEntity(this);
    }
}
