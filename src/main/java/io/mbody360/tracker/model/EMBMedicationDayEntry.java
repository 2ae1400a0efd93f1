/*
 * Room entity for the quantity of one medication taken on a track day, saved by inserting while id
 * is null (taking the DAO's returned id) and updating otherwise.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_medication_day_entry")
public class EMBMedicationDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public Long medicationId;
    /**
     * A boxed Float, so a row may hold null instead of a quantity.
     */
    public Float quantity;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMedicationDayEntryDao().insertEntity(this);
        } else {
            db.embMedicationDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMedicationDayEntryDao().deleteEntity(this);
    }
}
