/*
 * Loads a medication day entry and the purchased medication it points at.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.model.EMBPurchasedMedication;

/** An EMBMedicationDayEntry with medication, as Room loads it. */
public class MedicationEntryWithChild {
    @Embedded
    public EMBMedicationDayEntry entry;
    /**
     * The entity attribute makes Room query the purchased medication table and fill the
     * PurchasedMedication wrapper, matching the entry's medicationId to mPurchasedMedicationId.
     */
    @Relation(parentColumn = "medicationId", entityColumn = "mPurchasedMedicationId", entity = EMBPurchasedMedication.class)
    public PurchasedMedication medication;

    public EMBMedicationDayEntry getEntry() {
        return entry;
    }

    public PurchasedMedication getMedication() {
        return medication;
    }
}
