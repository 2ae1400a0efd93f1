/*
 * Reads a practitioner and every phone whose practitionerId equals the practitioner's id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPhone;
import io.mbody360.tracker.model.EMBPractitioner;
import java.util.List;

/** An EMBPractitioner with phones, as Room loads it. */
public class PractitionerWithPhones {
    @Embedded
    public EMBPractitioner practitioner;
    /**
     * Room fills this with an empty list, not null, when the practitioner has no phones.
     */
    @Relation(parentColumn = "id", entityColumn = "practitionerId")
    public List<EMBPhone> phones;

    public EMBPractitioner getPractitioner() {
        return practitioner;
    }

    public List<EMBPhone> getPhones() {
        return phones;
    }
}
