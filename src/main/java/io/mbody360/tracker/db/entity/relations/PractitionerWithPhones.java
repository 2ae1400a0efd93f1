package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPhone;
import io.mbody360.tracker.model.EMBPractitioner;
import java.util.List;

/** An EMBPractitioner with phones, as Room loads it. */
public class PractitionerWithPhones {
    @Embedded
    public EMBPractitioner it;
    @Relation(parentColumn = "id", entityColumn = "practitionerId")
    public List<EMBPhone> phones;

    public EMBPractitioner getIt() {
        return it;
    }

    public List<EMBPhone> getPhones() {
        return phones;
    }
}
