/*
 * Expands a row that links a recommended medication to a time of day. Room reads the link row into
 * entry, then fetches the medication by recommendedMedicationId and the time of day by
 * timeOfDayId, both compared with the target's id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMedicationTimeOfDay;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.model.EMBRecommendedMedicationTimeOfDay;

/** An EMBRecommendedMedicationTimeOfDay with medication, timeOfDay, as Room loads it. */
public class RecommendedMedicationWithTimeOfDay {
    @Embedded
    public EMBRecommendedMedicationTimeOfDay entry;
    @Relation(parentColumn = "recommendedMedicationId", entityColumn = "id")
    public EMBRecommendedMedication medication;
    /**
     * Either side is null on its own if its row is missing.
     */
    @Relation(parentColumn = "timeOfDayId", entityColumn = "id")
    public EMBMedicationTimeOfDay timeOfDay;

    public EMBRecommendedMedicationTimeOfDay getEntry() {
        return entry;
    }

    public EMBRecommendedMedication getMedication() {
        return medication;
    }

    public EMBMedicationTimeOfDay getTimeOfDay() {
        return timeOfDay;
    }
}
