/*
 * Stores a client's practitioner from the downloaded client data, together with their phone
 * numbers. update looks the practitioner up by server id, creates one when none is found, copies
 * the fields and saves, so the row has a local id. It then deletes every phone stored under that
 * id and rebuilds the phones from the download.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.client.ClientModel;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBPractitioner")
public class EMBPractitioner extends EMBEntity {
    public String displayName;
    public String photoId;
    public boolean enableTextMessaging;
    public String email;

    /** Stores a practitioner (matched by server id) and replaces their phones. */
    public static EMBPractitioner update(MBodyDatabase db, ClientModel.Practitioner model) {
        EMBPractitioner practitioner = db.embPractitionerDao().getByServerId(model.id);
        if (practitioner == null) {
            practitioner = new EMBPractitioner();
            practitioner.serverId = model.id;
        }
        // The display name also fills the inherited name column.
        practitioner.name = model.displayName;
        practitioner.displayName = model.displayName;
        practitioner.photoId = model.photoId;
        practitioner.email = model.email;
        practitioner.enableTextMessaging = model.enableTextMessaging;
        practitioner.save(db);
        // Deleting by practitioner id needs the id assigned by the save above. When the phone list
        // is null, the old phones are still removed and none are added.
        db.embPhoneDao().deleteByPractitionerId(practitioner.id);
        if (model.phones != null) {
            for (ClientModel.Phone item : model.phones) {
                EMBPhone phone = new EMBPhone();
                phone.serverId = item.id;
                phone.name = item.name;
                phone.number = item.number;
                phone.practitionerId = practitioner.id;
                phone.save(db);
            }
        }
        return practitioner;
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPractitionerDao().insertEntity(this);
        } else {
            db.embPractitionerDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPractitionerDao().deleteEntity(this);
    }
}
