/*
 * Room row for one gender option of the configuration. update() swaps the whole table in one
 * transaction: it deletes all rows, inserts one per server item, and stores the list's timestamp
 * under "genders". A failure part-way rolls back the rows and the version together.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_gender")
public class EMBGender extends EMBEntity {

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embGenderDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBGender model = new EMBGender();
                item.fill(model);
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "genders", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embGenderDao().insertEntity(this);
        } else {
            db.embGenderDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embGenderDao().deleteEntity(this);
    }
}
