/*
 * Room row for one body parameter from the configuration lists. update() replaces the whole table
 * inside one transaction. It clears old rows, inserts one row per server item with its class tag
 * and type, then records the list's timestamp under "body_parameters". A failure therefore rolls
 * back both the rows and the version.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

/** A body parameter of the configuration (weight, waist, pain index when type is 10, ...). */
@Entity(tableName = "emb_body_parameter")
public class EMBBodyParameter extends EMBEntity {
    public String classTag;
    public Integer type;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Clearing first drops items the server no longer sends; every new row gets a fresh
            // local id.
            db.embBodyParameterDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBBodyParameter model = new EMBBodyParameter();
                item.fill(model);
                model.classTag = item.classTag;
                model.type = item.type;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "body_parameters", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embBodyParameterDao().insertEntity(this);
        } else {
            db.embBodyParameterDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embBodyParameterDao().deleteEntity(this);
    }
}
