/*
 * Tracks one day's exercise minutes. getExercises loads the list for the view; the loaded list
 * becomes the baseline through setInitialExercises, and later edits arrive through setChanges.
 * submitChanges compares the two by exercise id, stores only the entries whose minutes moved, and
 * schedules the exercise upload. Fitbit and Google Fit imports write into the same day entries off
 * the main thread, then schedule the upload and reload the list through getExercises. Results
 * reach the view on the main thread and are dropped when no view is bound.
 */
package io.mbody360.tracker.track.presenters;

import android.content.Intent;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.fitbit.FitbitModel;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.googlefit.GoogleFitValue;
import io.mbody360.tracker.jobs.SendTrackExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.track.models.ExerciseValue;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.views.TrackMovementView;
import kotlin.Unit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The day's exercises: minutes typed per exercise are kept until back, then the changed ones are
 * stored and uploaded. Fitbit and Google Fit import through their SDKs into the same entries.
 */
public class MovementPresenter extends TrackBasePresenter {

    private final RxSharedPreferences preferences;
    private final UserModel userModel;
    private final FitbitModel fitbitModel;
    private final FitbitSDK fitbitSDK;
    /**
     * Baseline for changedEntries. It starts empty, so every change counts as new until a baseline
     * is set.
     */
    private List<ExerciseValue> initial = new ArrayList<>();
    /**
     * Null means nothing has been edited since the baseline was set.
     */
    private List<ExerciseValue> changes;

    public MovementPresenter(int dayNumber, TrackModel model, RxSharedPreferences preferences, UserModel userModel,
                             FitbitModel fitbitModel, FitbitSDK fitbitSDK) {
        super(dayNumber, model);
        this.preferences = preferences;
        this.userModel = userModel;
        this.fitbitModel = fitbitModel;
        this.fitbitSDK = fitbitSDK;
    }

    private TrackMovementView movementView() {
        return (TrackMovementView) view();
    }

    /** Without an exercise goal type the goal row offers to set one. */
    @Override
    Observable<TrackedGoal> getGoal() {
        // When the day's goal has no goal type, a placeholder type takes its place: a blank name,
        // the tag (exercise) and a target of 0. The real progress and plan day number are kept.
        return model.getExerciseGoal(trackDay).map(goal -> {
            if (goal.goalType() != null) {
                return goal;
            }
            EMBGoalType none = new EMBGoalType();
            none.name = "";
            none.tags = "(exercise)";
            return new TrackedGoal(none, 0f, goal.getProgress(), goal.getCurrentPlanDayNumber());
        });
    }

    public void getExercises() {
        unsubscribeOnUnbindView(model.getExercises(dayNumber, trackDay.getTrack())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exercises -> {
                    TrackMovementView view = movementView();
                    if (view != null) {
                        view.loadExercises(exercises);
                    }
                }, e -> Timber.e(e, "exercises")));
    }

    public void setInitialExercises(List<ExerciseValue> exercises) {
        initial = new ArrayList<>(exercises);
        // A new baseline discards pending edits, so submitChanges sees no change until setChanges
        // is called again.
        changes = null;
    }

    public void setChanges(List<ExerciseValue> exercises) {
        // Copies the list itself; the values inside are shared. A null argument clears the pending
        // edits.
        changes = exercises == null ? null : new ArrayList<>(exercises);
    }

    /** The entries whose minutes differ from those loaded. */
    private List<EMBExerciseDayEntry> changedEntries() {
        List<EMBExerciseDayEntry> changed = new ArrayList<>();
        if (changes == null) {
            return changed;
        }
        // An entry counts as changed when no baseline value has its exercise id, or when the
        // matching value's minutes differ. With duplicate ids the last match decides. For example,
        // baseline {A: 20, B: 10} with changes {A: 20, B: 15, C: 5} gives B and C.
        for (ExerciseValue value : changes) {
            boolean same = false;
            for (ExerciseValue before : initial) {
                if (before.condition().id.equals(value.condition().id)) {
                    same = before.dayEntry().minutes.equals(value.dayEntry().minutes);
                }
            }
            if (!same) {
                changed.add(value.dayEntry());
            }
        }
        return changed;
    }

    @Override
    public void submitChanges() {
        TrackMovementView view = movementView();
        // Changes are gathered before the view check, but nothing is saved when no view is bound.
        List<EMBExerciseDayEntry> changed = changedEntries();
        if (view == null) {
            return;
        }
        // A read-only day, or one with no changed entries, goes back at once without saving.
        if (isReadOnly || changed.isEmpty()) {
            view.navigateBack();
            return;
        }
        // Saving runs on the io scheduler. On success the upload job is scheduled and the view is
        // told, but unlike the error path this path does not navigate back here.
        Observable.fromCallable(() -> {
            model.saveExerciseEntries(changed);
            return changed;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    SendTrackExercise.scheduleJob();
                    view.saveSuccessful();
                }, e -> {
                    Timber.e(e, "movement save");
                    view.saveError();
                    view.navigateBack();
                });
    }

    public void getFitnessDevicesStatus() {
        TrackMovementView view = movementView();
        if (view != null) {
            view.setFitnessDevicesStatus(fitbitModel.isFitbitAccountConfigured(), userModel.isGoogleFitEnabled());
        }
    }

    /** Opens Fitbit's authorisation; its redirect names the screen to return to (from). */
    public void importFitbit(String from) {
        // The screen to return to is written to the fitbit_from preference before the browser
        // opens, so it is kept outside this presenter.
        preferences.getString("fitbit_from").set(from);
        TrackMovementView view = movementView();
        if (view != null) {
            view.openFitbitAuth(fitbitSDK.getAuthorizeUrl());
        }
    }

    /** The redirect's token is stored and the day's activity imported; then the list reloads. */
    public void processFitbitToken(Intent intent) {
        // Hands the redirect intent to the SDK with three callbacks. The first receives a URI
        // whose access_token parameter is saved before the import starts. The second reports
        // failure the same way an import error does, and the third does nothing. Each returns
        // Unit.INSTANCE because a Java lambda standing in for a Kotlin function returning Unit
        // must return it.
        fitbitSDK.processFitbitToken(intent, uri -> {
            fitbitModel.saveToken(uri.getQueryParameter("access_token"));
            unsubscribeOnUnbindView(fitbitSDK.importFitbitData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(any -> {
                    }, e -> fitbitFailed(), () -> {
                        // Emitted import items are ignored; only completion counts. The upload job
                        // and the reload run only while a view is still bound.
                        TrackMovementView view = movementView();
                        if (view != null) {
                            view.setFitbitChecked(true);
                            SendTrackExercise.scheduleJob();
                            getExercises();
                        }
                    }));
            return Unit.INSTANCE;
        }, () -> {
            fitbitFailed();
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }

    private void fitbitFailed() {
        TrackMovementView view = movementView();
        if (view != null) {
            view.setFitbitChecked(false);
            view.showFitbitError();
        }
    }

    public void resetFitbit() {
        fitbitModel.clearFitbitAccountInfo();
    }

    public void importGoogleFit() {
        TrackMovementView view = movementView();
        if (view != null) {
            view.importFromGoogleFit();
        }
    }

    public void importFromGoogleFit(GoogleFitSDK sdk) {
        // The current track is read off the main thread and passed to the SDK's fitnessData on the
        // main thread. A failure shows the Google Fit error.
        unsubscribeOnUnbindView(model.getCurrent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sdk::fitnessData, e -> {
                    TrackMovementView view = movementView();
                    if (view != null) {
                        view.googleFitError();
                    }
                }));
    }

    /** Stores the values read on the track's days, then the list reloads with them. */
    public void saveGoogleFitValues(List<GoogleFitValue> values) {
        unsubscribeOnUnbindView(model.getCurrent()
                .map(track -> {
                    // Runs on the io scheduler. Every value is saved against the track's duration
                    // inside one transaction on the user database.
                    userModel.db.runInTransaction(() -> {
                        for (GoogleFitValue value : values) {
                            track.getTrack().saveGoogleFitValue(userModel.db, value, track.getDuration());
                        }
                    });
                    return track;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(track -> {
                    // The user model is told and the upload is scheduled even when no view is
                    // bound. Only the view update and the reload need a view.
                    userModel.googleImportDone();
                    SendTrackExercise.scheduleJob();
                    TrackMovementView view = movementView();
                    if (view != null) {
                        view.googleImportDone();
                        getExercises();
                    }
                }, e -> {
                    Timber.e(e, "Google Fit values");
                    TrackMovementView view = movementView();
                    if (view != null) {
                        view.googleFitError();
                    }
                }));
    }

    public void resetGoogleFit() {
        userModel.resetGoogleFit();
        TrackMovementView view = movementView();
        if (view != null) {
            view.resetGoogleFit();
        }
    }
}
