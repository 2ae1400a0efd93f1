/*
 * Room entity for one phone number of a practitioner, saved by inserting while id is null and
 * updating once the DAO's returned id is set.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBPhone")
public class EMBPhone extends EMBEntity {
    public Long practitionerId;
    public String number;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPhoneDao().insertEntity(this);
        } else {
            db.embPhoneDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPhoneDao().deleteEntity(this);
    }
}
