/*
 * Contract for a screen showing one day's elimination entry, with its stool quality options, day
 * position, read-only mode and change, back and save-failure signals.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBStoolQuality;

import java.util.List;

public interface EliminationView {

    void setReadOnly(boolean readOnly);

    void setEliminationEntry(EMBEliminationDayEntry eliminationEntry);

    void setDayNumber(int dayNumber, int pageCount);

    void notifyChange();

    void navigateBack();

    void saveError();

    void setStoolQualities(List<EMBStoolQuality> stoolQualities);
}
