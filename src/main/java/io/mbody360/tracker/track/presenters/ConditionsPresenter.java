/*
 * Tracks the user's edits to a day's condition values and saves only the values that differ from
 * those first loaded. getConditionsEntries loads the day's conditions, records their starting
 * values and hands them to the view. setChanges compares an edited list against those starting
 * values by position. submitChanges saves the differing entries off the main thread and then
 * navigates back. This presenter has no goal of its own.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.jobs.SendTrackCondition;
import io.mbody360.tracker.track.models.ConditionValue;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.views.TrackBaseView;
import io.mbody360.tracker.track.views.TrackConditionView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ConditionsPresenter extends TrackBasePresenter {
    /**
     * Each condition's starting value, in list order, filled by fillInitialValuesMap. setChanges
     * reads it by the same index, so it must be filled before setChanges runs.
     */
    private List<Integer> initialValues;
    private List<ConditionValue> changes;

    public ConditionsPresenter(int dayNumber, TrackModel model) {
        super(dayNumber, model);
    }

    @Override
    Observable<TrackedGoal> getGoal() {
        // Emits a single null item, because conditions have no tracked goal.
        return Observable.just(null);
    }

    @Override
    public void submitChanges() {
        TrackBaseView view = view();
        // changes stays null until setChanges runs, and a read-only day never sets it. In that
        // case nothing is saved. After setChanges it is non-null even when no value changed, so an
        // empty list is still sent to saveConditions.
        if (changes != null) {
            // only if there are changes performed by the
            // user we need to store the values
            if (view != null) {
                view.notifyChange();
            }

            // saveConditions runs on the io scheduler, and the view is updated on the main thread.
            // SendTrackCondition.scheduleJob is the onCompleted callback, so it runs only after a
            // save that did not fail.
            Observable.just(model)
                    .map(model -> {
                        model.saveConditions(dayNumber, changes, trackDay.getTrack());
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        if (view != null) {
                            view.navigateBack();
                        }
                    }, ex -> {
                        if (view != null) {
                            view.saveError();
                            view.navigateBack();
                        }
                        Timber.e(ex.getMessage());
                    }, SendTrackCondition::scheduleJob);
        } else {
            if (view != null) {
                view.navigateBack();
            }
        }
    }

    public void setChanges(List<ConditionValue> changes) {
        if (isReadOnly) {
            return;
        }

        // changes must have the same size and order as the list passed to setEntries. A longer
        // list makes initialValues.get(i) go out of bounds.
        this.changes = new ArrayList<>();

        for (int i = 0; i < changes.size(); i++) {
            // Compares with intValue() so that equal numbers in different Integer objects count as
            // unchanged. For example, starting values [3, 0] and edits [3, 2] keep only the second
            // entry.
            if (changes.get(i).getEntry().value.intValue() != initialValues.get(i).intValue()) {
                this.changes.add(changes.get(i));
            }
        }
    }

    public void getConditionsEntries() {
        // getConditions is evaluated on the io scheduler. The starting values are recorded on the
        // main thread, just before the view receives the list.
        Observable.just(trackDay)
                .flatMap(trackDay -> Observable.just(trackDay.getConditions()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conditions -> {
                    TrackConditionView view = (TrackConditionView) view();
                    if (view != null) {
                        fillInitialValuesMap(conditions);
                        view.setEntries(conditions);
                    }
                }, ex -> {
                    Timber.e(ex.getMessage());
                });
    }

    private void fillInitialValuesMap(List<ConditionValue> conditions) {
        initialValues = new ArrayList<>();
        for (ConditionValue condition : conditions) {
            initialValues.add(condition.getEntry().value);
        }
    }
}
