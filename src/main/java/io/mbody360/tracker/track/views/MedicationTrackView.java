package io.mbody360.tracker.track.views;

import java.util.List;

import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBMedicationDayEntry;

/**
 * The day's medication list: its entries, one entry or product loaded, a saved entry, a reload
 * after a delete.
 */
public interface MedicationTrackView extends TrackBaseView {

    void setMedicationEntry(MedicationEntryWithChild entry);

    void setPurchasedMedication(PurchasedMedication medication);

    void addNewMedication(EMBMedicationDayEntry entry);

    void reloadMedications();

    void setEntries(List<MedicationEntryWithChild> entries);
}
