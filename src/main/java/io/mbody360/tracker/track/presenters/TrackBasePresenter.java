/*
 * Drives a tracking screen for one day. init loads the day for dayNumber from the model and stores
 * it, then chains into the subclass's goal stream through fetchGoals, doing the loading on the io
 * scheduler. fetchGoals pushes each goal's type, name and the goal itself to the bound view and
 * records goalValue. For each goal, init's subscriber then sends read-only state and the day's
 * data to the view. Subclasses supply getGoal and submitChanges, and they can read trackDay,
 * goalValue and isReadOnly as set here.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.views.TrackBaseView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class TrackBasePresenter extends Presenter<TrackBaseView> {
    protected float goalValue;
    protected TrackDayWithTrack trackDay;
    boolean isReadOnly;
    final TrackModel model;
    final int dayNumber;

    public TrackBasePresenter(int dayNumber, TrackModel model) {
        this.model = model;
        this.dayNumber = dayNumber;
    }

    public void init() {
        // The subscription is released when the view unbinds. trackDay is assigned before
        // fetchGoals is called, so getGoal implementations can read it.
        unsubscribeOnUnbindView(Observable.just(model)
                .flatMap(model -> model.getTrackDay(dayNumber))
                .flatMap(loadedDay -> {
                    trackDay = loadedDay;
                    return fetchGoals();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((goal) -> {
                    // This runs once for each goal the goal stream emits, so the view setters may
                    // be called more than once.
                    TrackBaseView view = view();
                    if (view != null) {
                        // isReadOnly is stored as well as sent to the view, so subclasses can
                        // check it later; it is true when the track reports it cannot be edited.
                        view.setReadOnly((isReadOnly = !trackDay.getTrack().canBeEdited()));
                        view.setTrackDay(dayNumber, trackDay.getDuration());
                        view.setTrackEntry(trackDay);
                    }

                }, (e) -> Timber.e(e.getMessage())));
    }


    abstract Observable<TrackedGoal> getGoal();

    protected Observable<TrackedGoal> fetchGoals() {
        // The goal reaches the view on the main thread.
        return getGoal()
                .observeOn(AndroidSchedulers.mainThread())
                .map((goal) -> {
                    TrackBaseView view = view();
                    // A null goal leaves goalValue and the view unchanged but is still passed
                    // downstream.
                    if (view != null && goal != null) {
                        goalValue = goal.getGoalValue();
                        view.setTrackedGoalType(goal.goalType(),  goal.goalName());
                        view.setTrackedGoal(goal);
                    }
                    return goal;
                });
    }

    public abstract void submitChanges();

    public void reloadGoal() {
        // Only the goal stream runs here, so trackDay keeps the value init stored. Unlike init,
        // this subscription is not registered for release on unbind.
        fetchGoals()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
