/*
 * Room fills entry from the query's columns and then looks up the EMBDayMoment whose id equals the
 * entry's dayMomentId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBDayMoment;

/** An EMBBloodSugarEntry with dayMoment, as Room loads it. */
public class BloodSugarEntryWithDayMoment {
    @Embedded
    public EMBBloodSugarEntry entry;
    /**
     * An entry whose dayMomentId matches no row gets a null dayMoment.
     */
    @Relation(parentColumn = "dayMomentId", entityColumn = "id")
    public EMBDayMoment dayMoment;

    public EMBBloodSugarEntry getEntry() {
        return entry;
    }

    public EMBDayMoment getDayMoment() {
        return dayMoment;
    }
}
