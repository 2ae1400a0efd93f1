/*
 * Edits one day's meditation minutes in memory and stores them only on leaving. getEntry loads the
 * entry off the main thread, keeps it in entry and its loaded minutes in initialMinutes, and hands
 * it to the view. updateMinutes changes entry in place. submitChanges compares the entry with
 * initialMinutes to choose between going straight back and saving first.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.jobs.SendTrackMeditation;
import io.mbody360.tracker.model.EMBMeditationDayEntry;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.views.TrackBaseView;
import io.mbody360.tracker.track.views.TrackMeditationView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** The day's minutes of meditation: stored on back when changed. */
public class MeditationPresenter extends TrackBasePresenter {

    private EMBMeditationDayEntry entry;
    private int initialMinutes;

    public MeditationPresenter(int dayNumber, TrackModel model) {
        super(dayNumber, model);
    }

    @Override
    Observable<TrackedGoal> getGoal() {
        return model.getMeditationGoal(trackDay);
    }

    public void getEntry() {
        unsubscribeOnUnbindView(model.getMeditationEntry(dayNumber, trackDay.getTrack())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    entry = loaded;
                    // A missing minutes value is taken as a baseline of 0.
                    initialMinutes = loaded.minutes != null ? loaded.minutes : 0;
                    TrackMeditationView view = (TrackMeditationView) view();
                    if (view != null) {
                        view.setEntry(loaded);
                    }
                }, e -> Timber.e(e, "meditation entry")));
    }

    public void updateMinutes(float minutes) {
        if (entry != null && !isReadOnly) {
            // Slider values are rounded to whole minutes, so 12.6 becomes 13 and 12.4 becomes 12.
            // The call is ignored before the entry loads or on a read-only day.
            entry.minutes = Math.round(minutes);
        }
    }

    @Override
    public void submitChanges() {
        TrackBaseView view = view();
        if (view == null) {
            return;
        }
        if (isReadOnly || entry == null || entry.minutes == initialMinutes) {
            view.navigateBack();
            return;
        }
        view.notifyChange();
        // The save runs on the io scheduler. The upload job is scheduled only on completion, which
        // follows a successful save. A failed save shows the error and still leaves the screen.
        Observable.fromCallable(() -> {
            model.saveMeditationEntry(entry);
            return entry;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> view.navigateBack(), e -> {
                    view.saveError();
                    view.navigateBack();
                }, SendTrackMeditation::scheduleJob);
    }
}
