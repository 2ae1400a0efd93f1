/*
 * Shows one track day's notes and adds new ones. init loads the track day, then that day's notes
 * for its track. On the main thread it sets the read-only state and the day header, then either
 * the empty state or the notes converted to entities. addNote depends on that load for trackDay
 * and isReadOnly, so calls made before it finishes store nothing.
 */
package io.mbody360.tracker.track.presenters;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.jobs.SendTrackNotes;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.model.EMBNoteDayEntry;
import io.mbody360.tracker.model.EMBNoteEntity;
import io.mbody360.tracker.track.views.NotesView;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** The notes of one track day: listed, and a note written is stored at once. */
public class NotesPresenter extends Presenter<NotesView> {

    private final int dayNumber;
    private final TrackModel model;
    /**
     * Set on the io thread inside init's flatMap and read later on the main thread.
     */
    private TrackDayWithTrack trackDay;
    private boolean isReadOnly;

    public NotesPresenter(int dayNumber, TrackModel model, TimeHelper timeHelper) {
        this.dayNumber = dayNumber;
        this.model = model;
    }

    /**
     * Only id and text are carried into the entity the view shows.
     */
    private static EMBNoteEntity entityOf(EMBNoteDayEntry note) {
        EMBNoteEntity entity = new EMBNoteEntity();
        entity.id = note.id;
        entity.text = note.text;
        return entity;
    }

    public void init() {
        unsubscribeOnUnbindView(model.getTrackDay(dayNumber)
                .flatMap(day -> {
                    trackDay = day;
                    return model.getNotes(dayNumber, day.getTrack());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notes -> {
                    NotesView view = view();
                    if (view == null) {
                        return;
                    }
                    // Read-only follows whether the day's track can still be edited. It is set
                    // only if a view is bound when the notes arrive.
                    isReadOnly = !trackDay.getTrack().canBeEdited();
                    view.setReadOnly(isReadOnly);
                    view.setTrackDay(dayNumber, trackDay.getDuration());
                    if (notes.isEmpty()) {
                        view.setEmpty();
                    } else {
                        List<EMBNoteEntity> entities = new ArrayList<>();
                        for (EMBNoteDayEntry note : notes) {
                            entities.add(entityOf(note));
                        }
                        view.setTrackNote(true, entities, "");
                    }
                }, e -> Timber.e(e, "notes")));
    }

    /** Stores a note of the day; a blank one, or one on a read-only day, is not stored. */
    public void addNote(String text) {
        // Text is trimmed before the blank check and before storing. So "  walk " is stored as
        // "walk", and "   " is ignored.
        if (isReadOnly || trackDay == null || text == null || text.trim().isEmpty()) {
            return;
        }
        // The model call runs on the io scheduler. Then the new note is shown, the note buttons
        // are enabled and a change is signalled. The notes upload job is scheduled on completion,
        // which follows a successful add.
        unsubscribeOnUnbindView(Observable.fromCallable(() -> model.addNote(dayNumber, text.trim(), trackDay.getTrack()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(note -> {
                    NotesView view = view();
                    if (view != null) {
                        view.updateNote(entityOf(note), null);
                        view.setNoteButtons(true);
                        view.notifyChange();
                    }
                }, e -> Timber.e(e, "note"), SendTrackNotes::scheduleJob));
    }
}
