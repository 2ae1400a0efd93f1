/*
 * Contract for a screen editing one medication entry, receiving the purchased medication, the
 * entry with its child, the track day and day position, plus deletion, error, empty-medication and
 * change signals.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBTrackDay;

public interface MedicationEntryView {

    void setReadOnly(boolean isReadOnly);

    void setMedication(PurchasedMedication medication);

    void setMedicationEntry(MedicationEntryWithChild entry);

    void onError();

    void entryDeleted();

    void setTrackEntry(EMBTrackDay trackDay);

    void setTrackDay(int dayNumber, int pageCount);

    void emptyMedication();

    void notifyChange();
}
