/*
 * Loads and saves one day's elimination entry. init loads, in sequence, the current track, the
 * stool quality options and the day's entry, passing each to the view as it arrives. It also
 * remembers the track and whether it can be edited. valueChange records the user's edits to the
 * entry, and submitChanged saves it and navigates back. submitChanged depends on track and entry,
 * which only init sets.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.jobs.SendTrackElimination;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.track.views.EliminationView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EliminationPresenter extends Presenter<EliminationView> {
    final int dayNumber;
    final TrackModel model;
    private EMBEliminationDayEntry entry;
    private boolean isReadOnly;
    private TrackWithClientAndPlan track;

    public EliminationPresenter(int dayNumber, TrackModel model) {
        this.model = model;
        this.dayNumber = dayNumber;
    }

    public void init() {
        EliminationView view = view();
        if (view != null) {
            // Each flatMap depends on the one before: the track supplies the plan duration and is
            // needed to load the entry. The view calls inside the flatMaps run on the io
            // scheduler, because observeOn only moves the final onNext to the main thread. The
            // subscription is dropped when the view unbinds.
            unsubscribeOnUnbindView(Observable.just(this.model)
                    .flatMap(TrackModel::getCurrent)
                    .flatMap(track -> {
                        // Kept so that submitChanged can pass track.getTrack() to
                        // saveEliminationEntry.
                        this.track = track;
                        this.isReadOnly = !track.getCanBeEdited();
                        view.setReadOnly(!track.getCanBeEdited());
                        view.setDayNumber(dayNumber, track.getPlan().duration);
                        return model.getStoolQualities();
                    })
                    .flatMap(stoolQualities -> {
                        view.setStoolQualities(stoolQualities);
                        return model.getElimination(dayNumber, track.getTrack());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entry -> {
                        this.entry = entry;
                        view.setEliminationEntry(entry);
                    }));
        }
    }

    public void valueChange(EMBEliminationDayEntry entry, float times) {
        if (isReadOnly) {
            return;
        }

        this.entry = entry;
        // A negative count is ignored, but the entry is still stored. The float is truncated
        // toward zero, so 2.7 becomes 2 times.
        if (times >= 0) {
            entry.times = (int) times;
        }
    }

    public void submitChanged() {
        EliminationView view = view();
        if (view != null) {
            // A read-only day, or an entry that init has not loaded yet, returns without saving.
            if (isReadOnly || entry == null) {
                view.navigateBack();
                return;
            }
            view.notifyChange();
            // The save runs in doOnNext on the io scheduler. On an error the view shows a save
            // error and still navigates back. SendTrackElimination.scheduleJob runs only on normal
            // completion.
            Observable.just(entry)
                    .doOnNext(entry -> model.saveEliminationEntry(dayNumber, entry, track.getTrack()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entry -> view.navigateBack(), e -> {
                        view.saveError();
                        view.navigateBack();
                    }, SendTrackElimination::scheduleJob);
        }
    }
}
