/*
 * Room row for one day moment from the configuration. update() replaces the table within one
 * transaction: it deletes all rows, inserts one per server item, then stores the list's timestamp
 * under "day_moments". An empty list leaves the table empty but still records the version.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_day_moment")
public class EMBDayMoment extends EMBEntity {

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embDayMomentDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBDayMoment model = new EMBDayMoment();
                item.fill(model);
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "day_moments", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embDayMomentDao().insertEntity(this);
        } else {
            db.embDayMomentDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embDayMomentDao().deleteEntity(this);
    }
}
