/*
 * Goal types from the configuration, stored as Room rows whose tags decide which tracking kind
 * each one is. update replaces the whole table from a downloaded list inside one transaction and
 * then records the list's timestamp, while the is-methods test the tags.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

/** A goal type of the configuration. Its tags name the tracking it belongs to, e.g. "(sleep)". */
@Entity(tableName = "emb_goal_type")
public class EMBGoalType extends EMBEntity {
    public String classTag;
    public int inputType;
    public boolean isFavourite;

    public boolean isFasting() {
        return hasTag("intermittent_fasting");
    }

    public boolean isMeditation() {
        return hasTag("meditation");
    }

    public boolean isSleep() {
        return hasTag("sleep");
    }

    public boolean isWeightLoss() {
        return hasTag("weight_loss");
    }

    /**
     * Wrapping the tag in parentheses matches whole tags only: for tags
     * "(sleep_score)(meditation)", isMeditation is true but isSleep is false. Null tags give
     * false.
     */
    private boolean hasTag(String tag) {
        return tags != null && tags.contains("(" + tag + ")");
    }

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Old rows are deleted first, so an empty list leaves the table empty; if any step
            // throws, the transaction rolls back and the earlier rows and version stay.
            db.embGoalTypeDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBGoalType model = new EMBGoalType();
                item.fill(model);
                model.classTag = item.classTag;
                model.inputType = item.inputType;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "goal_types", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embGoalTypeDao().insertEntity(this);
        } else {
            db.embGoalTypeDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embGoalTypeDao().deleteEntity(this);
    }
}
