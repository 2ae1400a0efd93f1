/*
 * Maps the parent type's generic value onto bodyTemperature and reports the fixed bounds 30 and
 * 45. save inserts when id is null and keeps the generated key; otherwise it updates the row.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.db.MBodyDatabase;

/** One body temperature reading of a track day. */
@Entity(tableName = "EMBTemperatureEntry")
public class EMBTemperatureEntry extends EMBCustomBodyParameterEntryWithValue {
    /**
     * Key, in column mTemperatureEntryId; null until the first save.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mTemperatureEntryId")
    public Long id;
    public String serverId;
    public Long trackId;
    public Integer dayNumber;
    public Float bodyTemperature;
    public boolean syncNeeded;
    public Long clientId;

    @Override
    public Float getValue() {
        return bodyTemperature;
    }

    @Override
    public void setValue(Float value) {
        bodyTemperature = value;
    }

    /**
     * Both bounds are constants, so every reading shares the same range.
     */
    @Override
    public float getMinValue() {
        return 30f;
    }

    @Override
    public float getMaxValue() {
        return 45f;
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embTemperatureEntryDao().insertEntity(this);
        } else {
            db.embTemperatureEntryDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embTemperatureEntryDao().deleteEntity(this);
    }
}
