/*
 * Room row for one blood pressure reading. Unlike the single-value readings it carries two
 * numbers, and both are checked against the same 40 to 250 range that getMinValue() and
 * getMaxValue() report. save() inserts when id is null and keeps the generated id, otherwise
 * updates the row; delete() removes it through the same DAO.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.db.MBodyDatabase;

/** One blood pressure reading (systolic/diastolic) of a track day, at a time of day. */
@Entity(tableName = "emb_blood_pressure_entry")
public class EMBBloodPressureEntry extends EMBCustomBodyParameterEntry {
    /**
     * Declared here because EMBCustomBodyParameterEntry, unlike EMBEntity, has no key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String serverId;
    public Long trackId;
    public Integer dayNumber;
    public float systolic;
    public float diastolic;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    public static final float BLOOD_PRESSURE_MIN_VALUE = 40f;
    public static final float BLOOD_PRESSURE_MAX_VALUE = 250f;

    public void updatePressureValue(float systolic, float diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    @Override
    public float getMinValue() {
        return BLOOD_PRESSURE_MIN_VALUE;
    }

    @Override
    public float getMaxValue() {
        return BLOOD_PRESSURE_MAX_VALUE;
    }

    @Override
    public boolean canBeSaved() {
        // Bounds are inclusive. For example, 120/80 at 08:00 passes, 40/40 passes, and 260/80
        // fails on systolic.
        return time != null && systolic >= BLOOD_PRESSURE_MIN_VALUE && systolic <= BLOOD_PRESSURE_MAX_VALUE
                && diastolic >= BLOOD_PRESSURE_MIN_VALUE && diastolic <= BLOOD_PRESSURE_MAX_VALUE;
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embBloodPressureEntryDao().insertEntity(this);
        } else {
            db.embBloodPressureEntryDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embBloodPressureEntryDao().deleteEntity(this);
    }
}
