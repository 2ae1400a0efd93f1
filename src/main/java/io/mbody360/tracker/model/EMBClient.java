/*
 * Room row for a client, linked to a practitioner by local id. update() maps a server ClientModel
 * onto stored rows inside one transaction. The practitioner is stored first, so its local id
 * exists for practitionerId. Then the client is stored, then each track. Rows are looked up by
 * server id and reused, so their local ids survive repeated updates.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.client.ClientModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.ClientWithPractitioner;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;

/** The logged-in client and the practitioner who follows them. */
@Entity(tableName = "emb_client")
public class EMBClient extends EMBEntity {
    public String firstName;
    public String lastName;
    public String email;
    public Long practitionerId;

    /**
     * Stores the logged-in client (matched by server id) with their practitioner, the
     * practitioner's phones and the client's tracks; returns the stored client.
     */
    public static EMBClient update(MBodyDatabase db, ClientModel model) {
        // A one-element array lets the lambda hand the client back, because a lambda cannot assign
        // an enclosing local variable.
        EMBClient[] result = new EMBClient[1];
        db.runInTransaction(() -> {
            EMBPractitioner practitioner = model.practitioner == null ? null : EMBPractitioner.update(db, model.practitioner);
            ClientWithPractitioner old = db.embClientDao().getByServerId(model.id);
            EMBClient client = old != null ? old.client : new EMBClient();
            client.serverId = model.id;
            client.firstName = model.firstName;
            client.lastName = model.lastName;
            client.name = model.firstName + " " + model.lastName;
            client.email = model.email;
            // A model without a practitioner clears the link rather than keeping the old one.
            client.practitionerId = practitioner != null ? practitioner.id : null;
            // Saved before the tracks so that client.id is set for track.clientId, even for a new
            // client.
            client.save(db);
            // Tracks absent from the model stay stored; none are deleted here. A null track list
            // leaves all tracks untouched.
            if (model.tracks != null) {
                for (ClientModel.Track item : model.tracks) {
                    TrackWithClientAndPlan oldTrack = db.embTrackDao().getByServerId(item.id);
                    EMBTrack track = oldTrack != null ? oldTrack.getTrack() : new EMBTrack();
                    track.serverId = item.id;
                    track.clientId = client.id;
                    track.planServerId = item.planId;
                    track.planName = item.planName;
                    track.formattedStartDate = item.startDate;
                    track.formattedEndDate = item.endDate;
                    track.active = item.active;
                    track.cancelled = item.cancelled;
                    track.save(db);
                }
            }
            result[0] = client;
        });
        return result[0];
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embClientDao().insertEntity(this);
        } else {
            db.embClientDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embClientDao().deleteEntity(this);
    }
}
