package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** The stored version of one configuration list: one row per list name. */
@Entity(tableName = "emb_configuration_list_version")
public class EMBConfigurationListVersion extends EMBEntity {
    public String listName;
    public Long timestamp;

    public static int getCount(MBodyDatabase db) {
        return db.embConfigurationListVersionDao().getCount();
    }

    /** Records the timestamp of a stored list, adding the row for its name when there is none. */
    public static void store(MBodyDatabase db, String listName, long timestamp) {
        EMBConfigurationListVersion version = db.embConfigurationListVersionDao().getByListName(listName);
        if (version == null) {
            version = new EMBConfigurationListVersion();
            version.listName = listName;
        }
        version.timestamp = timestamp;
        version.save(db);
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embConfigurationListVersionDao().insertEntity(this);
        } else {
            db.embConfigurationListVersionDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embConfigurationListVersionDao().deleteEntity(this);
    }
}
