/*
 * Room maps the client columns, then matches practitionerId against EMBPractitioner.id for both
 * relation fields, so the same practitioner row is read twice per client; with no match, both
 * fields are null.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.model.EMBPractitioner;

/** A client with their practitioner, alone and with the practitioner's phones. */
public class ClientWithPractitioner {
    @Embedded
    public EMBClient client;
    @Relation(parentColumn = "practitionerId", entityColumn = "id")
    public EMBPractitioner practitioner;
    /**
     * entity tells Room which table to match, since the field's type is a wrapper rather than
     * EMBPractitioner itself.
     */
    @Relation(parentColumn = "practitionerId", entityColumn = "id", entity = EMBPractitioner.class)
    public PractitionerWithPhones practitionerRel;

    public EMBClient getClient() {
        return client;
    }

    public EMBPractitioner getPractitioner() {
        return practitioner;
    }

    public PractitionerWithPhones getPractitionerRel() {
        return practitionerRel;
    }
}
