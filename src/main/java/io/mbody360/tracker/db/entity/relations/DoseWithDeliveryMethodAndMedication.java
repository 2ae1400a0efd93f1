/*
 * Wraps a dose with two single-row lookups Room runs after reading it: the delivery method by
 * deliveryMethodId and the recommended medication by medicationId, both against the target's id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBDose;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBRecommendedMedication;

/** An EMBDose with deliveryMethod, medication, as Room loads it. */
public class DoseWithDeliveryMethodAndMedication {
    @Embedded
    public EMBDose dose;
    @Relation(parentColumn = "deliveryMethodId", entityColumn = "id")
    public EMBMedicationDeliveryMethod deliveryMethod;
    /**
     * Either lookup comes back null on its own when its key has no matching row.
     */
    @Relation(parentColumn = "medicationId", entityColumn = "id")
    public EMBRecommendedMedication medication;

    public EMBDose getDose() {
        return dose;
    }

    public EMBMedicationDeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public EMBRecommendedMedication getMedication() {
        return medication;
    }
}
