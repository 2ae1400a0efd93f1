/*
 * Room row for one blood sugar reading. bloodSugarLevel is the single value that the base class's
 * getValue(), setValue() and range check work on, here limited to 1 to 600. save() inserts or
 * updates by id and returns the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.db.MBodyDatabase;

/** One blood sugar reading of a track day, taken at a day moment (before breakfast, ...). */
@Entity(tableName = "emb_blood_sugar_entry")
public class EMBBloodSugarEntry extends EMBCustomBodyParameterEntryWithValue {
    /**
     * Declared here because the custom reading base classes have no key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String serverId;
    public Long trackId;
    public Integer dayNumber;
    public Float bloodSugarLevel;
    public Long dayMomentId;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public Float getValue() {
        return bloodSugarLevel;
    }

    @Override
    public void setValue(Float value) {
        bloodSugarLevel = value;
    }

    @Override
    public float getMinValue() {
        return 1f;
    }

    @Override
    public float getMaxValue() {
        return 600f;
    }

    @Override
    public boolean getHasDayMoment() {
        return true;
    }

    @Override
    public boolean canBeSaved() {
        // Tightens the base check, which needs a time and a value in range. A level of 95 at 08:00
        // still fails until dayMomentId is set.
        return super.canBeSaved() && dayMomentId != null;
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embBloodSugarEntryDao().insertEntity(this);
        } else {
            db.embBloodSugarEntryDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embBloodSugarEntryDao().deleteEntity(this);
    }
}
