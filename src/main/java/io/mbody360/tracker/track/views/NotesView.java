/*
 * Contract for a day's notes screen, receiving note entities with a note string and an added flag,
 * single-note updates by position, and an empty state.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.model.EMBNoteEntity;

import java.util.List;

public interface NotesView {

    void setReadOnly(boolean readOnly);

    void setTrackNote(boolean noteAdded, List<EMBNoteEntity> noteEntities, String note);

    void setNoteButtons(boolean noteAdded);

    void setEmpty();

    void notifyChange();

    void setTrackDay(int dayNumber, int pageCount);

    void updateNote(EMBNoteEntity noteEntity, Integer position);

    void navigateBack();
}
