/*
 * Keeps the stool quality choices from the configuration download. Inside one Room transaction,
 * update deletes the previous rows, saves every item as a new row, and stores the timestamp under
 * "stool_qualities". If any step throws, the transaction rolls back and the old rows and version
 * stay.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBStoolQuality")
public class EMBStoolQuality {
    /**
     * Local key, in column mStoolQualityId, generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mStoolQualityId")
    public Long id;
    public String serverId;
    public String name;
    public Integer displayOrder;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embStoolQualityDao().deletePreviousData();
            // Items are saved in list order; displayOrder is copied as given, not derived from
            // that order.
            for (ConfigurationLists.Item item : list.items) {
                EMBStoolQuality model = new EMBStoolQuality();
                model.serverId = item.id;
                model.name = item.name;
                model.displayOrder = item.displayOrder;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "stool_qualities", list.timestamp);
        });
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embStoolQualityDao().insertEntity(this);
        } else {
            db.embStoolQualityDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embStoolQualityDao().deleteEntity(this);
    }
}
