/*
 * Room row for one dose: an amount kept as text, tied to a delivery method and a medication by
 * their ids. save() inserts or updates by id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_dose")
public class EMBDose extends EMBEntity {
    public Long deliveryMethodId;
    public Long medicationId;
    public String amount;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embDoseDao().insertEntity(this);
        } else {
            db.embDoseDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embDoseDao().deleteEntity(this);
    }
}
