/*
 * Tracks one day's sleep: hours slept, wake-ups, sleep quality and time to bed. init sends the
 * quality scale to the view, loads the track day and its goal, and marks the day read-only when
 * the track cannot be edited. getSleepEntry takes the day's sleep entry and records its starting
 * values. updateEntry and updateTimeToBed change that entry in place. submitChanges saves it only
 * when requiresChange finds a difference from the starting values. sleepDayEntry is shared by all
 * of these and must be loaded by getSleepEntry before any update call.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.jobs.SendTrackSleep;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.models.InputSleep;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.others.ScaleItem;
import io.mbody360.tracker.track.views.TrackBaseView;
import io.mbody360.tracker.track.views.TrackSleepView;
import io.mbody360.tracker.ui.other.InputHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SleepPresenter extends TrackBasePresenter {
    /**
     * These snapshots are taken by getSleepEntry, with null fields recorded as 0 or "".
     * requiresChange compares the current entry against them.
     */
    float initialHours = 0;
    int initialWakeUps = 0;
    int initialQuality = 0;
    String initialTimeToBed = "";

    /**
     * The entry being edited, which stays null until getSleepEntry runs. updateEntry and
     * updateTimeToBed change it in place.
     */
    public EMBSleepDayEntry sleepDayEntry;

    private final EMBUnitSystem unitSystem;
    private final InputHelper inputHelper;

    public SleepPresenter(int dayNumber, TrackModel model, EMBUnitSystem unitSystem, InputHelper inputHelper) {
        super(dayNumber, model);
        this.unitSystem = unitSystem;
        this.inputHelper = inputHelper;
    }

    @Override
    public void init() {
        // The scale is sent to the view inside the first flatMap, which runs on the io scheduler.
        // The track day is stored before fetchGoals runs, because getGoal reads this.trackDay.
        unsubscribeOnUnbindView(
                Observable.just(model)
                        .flatMap(trackModel -> {
                            List<ScaleItem> scale = this.model.getSleepQualityScale();
                            TrackSleepView view = (TrackSleepView) view();
                            if (view != null) {
                                view.setScaleItems(scale);
                            }
                            return model.getTrackDay(dayNumber);
                        })
                        .flatMap(trackDay -> {
                            this.trackDay = trackDay;
                            return fetchGoals();
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(goal -> {
                            TrackBaseView view = view();
                            if (view != null) {
                                // isReadOnly is set only once this onNext runs on the main thread.
                                // A submitChanges call before that uses the inherited value of
                                // isReadOnly.
                                isReadOnly = !trackDay.getTrack().canBeEdited();
                                view.setReadOnly(isReadOnly);
                                view.setTrackDay(dayNumber, trackDay.getDuration());
                                view.setTrackEntry(trackDay);
                            }
                        }, ex -> Timber.e(ex.getMessage())));
    }

    @Override
    Observable<TrackedGoal> getGoal() {
        // Defers reading trackDay until subscription, so init's assignment is in place first.
        return Observable.just(model)
                .flatMap(trackModel -> trackModel.getSleepGoal(trackDay));
    }

    @Override
    public void submitChanges() {
        TrackBaseView view = view();

        // A read-only day navigates back without notifyChange or a save.
        if (isReadOnly) {
            if (view != null) {
                view.navigateBack();
            }
            return;
        }

        if (view != null) {
            // notifyChange is sent even when requiresChange later finds nothing to save.
            view.notifyChange();
        }

        if (requiresChange()) {
            Observable.just(sleepDayEntry)
                    .doOnNext(sleepEntry -> {
                        // toBlocking().first() waits for the save to finish within doOnNext. This
                        // way navigation, or the onCompleted that schedules SendTrackSleep,
                        // happens only after the write.
                        model.saveSleepEntry(dayNumber, sleepEntry, trackDay.getTrack())
                                .toBlocking().first();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sleepEntry -> {
                        if (view != null)
                            view.navigateBack();
                    }, ex -> {
                        if (view != null) {
                            view.saveError();
                            view.navigateBack();
                        }
                        Timber.e(ex.getMessage());
                    }, SendTrackSleep::scheduleJob);
        } else {
            if (view != null) {
                view.navigateBack();
            }
        }
    }

    /**
     * Compares each field with its starting snapshot, treating null as 0 or "" on both sides. For
     * example, a starting 7.5 hours and a current 8.0 counts as changed. A null hours value
     * against a starting 0 counts as the same.
     */
    private boolean requiresChange() {
        if (sleepDayEntry != null) {
            boolean hoursSame = initialHours == (sleepDayEntry.hours != null ? sleepDayEntry.hours : 0f);
            boolean wakeUpsSame = initialWakeUps == (sleepDayEntry.wakeUps != null ? sleepDayEntry.wakeUps : 0);
            boolean qualitySame = initialQuality == (sleepDayEntry.quality != null ? sleepDayEntry.quality : 0);
            boolean timeToBedSame = initialTimeToBed.equals(sleepDayEntry.timeToBed != null ? sleepDayEntry.timeToBed : "");

            return !hoursSame || !wakeUpsSame || !qualitySame || !timeToBedSame;
        }
        // With no entry loaded, there is nothing to save.
        return false;
    }

    public void updateEntry(InputSleep inputSleep, float value) {
        // The value is converted to a unit-neutral value for the input type under the current unit
        // system before it is stored. Wake-ups and quality are truncated to int, so 2.9 becomes 2.
        // Any field index other than these three changes nothing.
        EMBUnitSystem.InputTypeUnit typeUnit = this.unitSystem.getTypeUnit(inputSleep.inputType());
        float neutralValue = inputHelper.getNeutralValueForInputType(typeUnit.getType(), value);

        switch (inputSleep.getField()) {
            case InputSleep.INDEX_HOURS_SLEPT: {
                this.sleepDayEntry.hours = neutralValue;
                return;
            }
            case InputSleep.INDEX_TIMES_WOKE_UP: {
                this.sleepDayEntry.wakeUps = (int) neutralValue;
                return;
            }
            case InputSleep.INDEX_QUALITY_SLEEP: {
                this.sleepDayEntry.quality = (int) neutralValue;
            }
        }
    }

    public void getSleepEntry(TrackDayWithTrack trackDay) {
        // The starting values are taken from the same entry object that is then edited in place.
        // Later edits are therefore measured against what was loaded, so this must run again
        // whenever a new track day is shown.
        Observable.just(trackDay).map(trackDayWithTrack -> {
            sleepDayEntry = trackDayWithTrack.getSleepDayEntry();
            initialHours = sleepDayEntry.hours != null ? sleepDayEntry.hours : 0f;
            initialQuality = sleepDayEntry.quality != null ? sleepDayEntry.quality : 0;
            initialWakeUps = sleepDayEntry.wakeUps != null ? sleepDayEntry.wakeUps : 0;
            initialTimeToBed = sleepDayEntry.timeToBed != null ? sleepDayEntry.timeToBed : "";

            return sleepDayEntry;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sleepDayEntry -> {
                    TrackSleepView view = (TrackSleepView) view();
                    if (view != null) {
                        view.setEntry(sleepDayEntry);
                    }
                });
    }

    public void updateTimeToBed(String timeToBed) {
        // Stored as given. requiresChange compares it by string equality with the starting value,
        // so any difference in text counts as a change.
        this.sleepDayEntry.timeToBed = timeToBed;
    }
}
