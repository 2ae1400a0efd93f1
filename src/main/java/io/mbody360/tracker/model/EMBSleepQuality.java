/*
 * Replaces the list of sleep quality choices with the configuration download. update runs in one
 * Room transaction that deletes the old rows, inserts each item as a new row, and stores the list
 * timestamp under "sleep_qualities". If anything throws, both the rows and the version roll back.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBSleepQuality")
public class EMBSleepQuality {
    /**
     * Local key, in column mSleepQualityId; null until save stores the generated value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mSleepQualityId")
    public Long id;
    public String serverId;
    public String name;
    public Integer displayOrder;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embSleepQualityDao().deletePreviousData();
            // An empty item list leaves the table empty but still records the new timestamp.
            for (ConfigurationLists.Item item : list.items) {
                EMBSleepQuality model = new EMBSleepQuality();
                model.serverId = item.id;
                model.name = item.name;
                model.displayOrder = item.displayOrder;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "sleep_qualities", list.timestamp);
        });
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embSleepQualityDao().insertEntity(this);
        } else {
            db.embSleepQualityDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embSleepQualityDao().deleteEntity(this);
    }
}
