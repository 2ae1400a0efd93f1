/*
 * Presents the day overview screen. bindView loads the track day for dayNumber and keeps it and
 * its plan relation, then init starts several independent loads: plan title, state and
 * practitioner avatar; a randomly chosen daily message; quick links; per-area entry status; the
 * favourite-goal slider; and the intermittent fasting timer state. Fasting progress is rebuilt
 * from the day's fasting entry plus start and stop times held in SharedPreferences, and it is
 * published through static setters on IntermittentFastingTimerService's companion. init and
 * everything it calls read trackDay and trackWithClientAndPlan, so they only work after bindView's
 * load has succeeded.
 */
package io.mbody360.tracker.track.presenters;

import android.content.SharedPreferences;

import androidx.core.util.Pair;

import io.mbody360.tracker.R;
import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.main.others.QuickLinkType;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.models.TrackItem;
import io.mbody360.tracker.track.services.IntermittentFastingTimerService;
import io.mbody360.tracker.track.views.TrackDayView;
import io.mbody360.tracker.ui.presenters.Presenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TrackDayPresenter extends Presenter<TrackDayView> {


    /**
     * Set only when bindView's load succeeds; init, loadTrackGoals, reloadTrackStatus and
     * getIntermittentFastingGoal all read it.
     */
    public TrackDayWithTrack trackDay;
    /**
     * Taken from trackDay and used by init for the plan header and the daily message lookup.
     */
    private TrackWithClientAndPlan trackWithClientAndPlan;

    /**
     * Picks which of the day's messages is shown, so the choice can differ between binds.
     */
    private final Random rnd = new Random();
    private boolean shouldTrackIntermittentFasting = false;
    private final TrackModel model;
    private final int dayNumber;
    /**
     * Fasting seconds: the finished entry's duration, plus elapsed time while running or the
     * stored paused span.
     */
    private float currentFastingTime;
    /**
     * The fasting goal value multiplied by 60; for example, a goal value of 960 gives 57600.
     */
    private float currentGoalValueInSeconds;
    /**
     * The plan's current day number; the timer is only seeded and shown when this equals
     * dayNumber.
     */
    private int currentPlanDayTrack;
    /**
     * The day whose fasting entry is read. It comes from the "fasting_day" preference, so a fast
     * begun on another day is read from that day.
     */
    private int dayToCheckEntries;

    /**
     * Produces the full month name, day and year in the device locale, for the cancelled and
     * finished banners.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
    private final UrlCreator urlCreator;
    private boolean isTimerRunning;
    private final SharedPreferences sp;
    private final TimeHelper timeHelper;

    public TrackDayPresenter(
            TrackModel model,
            int dayNumber,
            UrlCreator urlCreator,
            SharedPreferences sp,
            TimeHelper timeHelper
    ) {
        this.model = model;
        this.dayNumber = dayNumber;
        this.urlCreator = urlCreator;
        this.sp = sp;
        this.timeHelper = timeHelper;
    }

    public boolean tracksIntermittentFasting = false;

    @Override
    public void bindView(TrackDayView view) {
        // super.bindView runs first so that view() returns this view by the time init runs.
        super.bindView(view);

        // Any failure loading the day asks the view to resync, and init is not called.
        unsubscribeOnUnbindView(Observable.just(model)
                .flatMap(model -> model.getTrackDay(dayNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((trackDay) -> {
                    this.trackDay = trackDay;
                    trackWithClientAndPlan = trackDay.getTrackRel();
                    // init runs on the main thread, after both fields above are set.
                    init();
                }, (e) -> {
                    view.resyncNeeded();
                }));
    }

    public void init() {
        TrackDayView view = view();
        if (view != null) {
            // zip pairs the plan with its finish date for this day. A cancelled plan shows that
            // finish date, while a finished plan shows the plan's own end date.
            Subscription planSubscription = Observable.just(trackWithClientAndPlan)
                    .flatMap((plan) -> Observable.zip(Observable.just(plan), Observable.just(plan.getTrack().getFinishDate(dayNumber, plan.getPlan())), Pair::new))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((pair) -> {
                        TrackWithClientAndPlan plan = pair.first;
                        Date finishDate = pair.second;

                        if (plan.planState() == TrackWithClientAndPlan.PLAN_STATE_CANCELLED) {
                            view.setCancelled(formatter.format(finishDate));
                        } else if (plan.planState() == TrackWithClientAndPlan.PLAN_STATE_FINISHED) {
                            view.setFinished(formatter.format(plan.getEndDate()));
                        }

                        view.setPlanTitle(plan.getTrack().planName);
                        view.setPractitionerAvatar(urlCreator.practitionerPhoto(plan.getPractitioner().photoId));
                    }, (e) -> {
                        Timber.e("Avatar error", e);
                    });

            Subscription dailyMessageSubscription = Observable.just(model)
                    .flatMap((model) -> model.getDailyMessages(dayNumber, trackWithClientAndPlan.getPlan()))
                    .map((dayMessages) -> {
                        // An empty list maps to null, which the subscriber ignores. Otherwise each
                        // message has an equal chance of being picked.
                        if (dayMessages.size() > 0) {
                            return dayMessages.get(rnd.nextInt(dayMessages.size()));
                        }
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((dailyMessage) -> {
                        if (dailyMessage != null) {
                            view.setDailyMessage(dailyMessage.message);
                        }
                    }, (e) -> {
                        Timber.e("Daily message error", e);
                    });

            Subscription quickLinksSubscription =
                    Observable.just(trackDay)
                            .map((day) -> {
                                // getQuickLinks pushes the links to the view itself, so the null
                                // emitted here is ignored.
                                getQuickLinks(day);
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((link) -> {
                            }, (e) -> {
                                Timber.e("Error on getting quick links", e);
                            });


            // These three calls each start and register their own subscriptions.
            // setFastingObservable is called straight away, before the fasting data has loaded.
            reloadTrackStatus();
            loadTrackGoals(true);
            getIntermittentFastingGoal();
            view.setFastingObservable();

            unsubscribeOnUnbindView(planSubscription, dailyMessageSubscription, quickLinksSubscription);
        }
    }

    /**
     * When initialLoad is true the slider is built from scratch; when it is false the existing
     * slider is updated with the filtered goals.
     */
    public void loadTrackGoals(boolean initialLoad) {
        TrackDayView view = view();
        if (view != null) {
            unsubscribeOnUnbindView(
                    Observable.just(model)
                            .flatMap((model) -> model.getFavouriteGoals(trackDay))
                            .flatMapIterable((it) -> it)
                            .filter((goal) -> {
                                // Parentheses are stripped from the tags, so "(sleep)" becomes
                                // "sleep". Goals of these four kinds are kept only when the day
                                // tracks that area, and goals with any other tag are always kept.
                                switch (goal.goalType()
                                        .tags.replace("(", "")
                                        .replace(")", "")) {
                                    case "sleep":
                                        return trackDay.trackingSleep();
                                    case "intermittent_fasting":
                                        return trackDay.trackingFasting();
                                    case "weight_loss":
                                        return trackDay.trackingWeight();
                                    case "meditation":
                                        return trackDay.trackingMeditation();
                                }
                                return true;

                            }).toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe((goals) -> {
                                if (initialLoad) {
                                    view.loadSlider(goals, true);
                                } else {
                                    view.updateSlider(goals);
                                }
                            }, (e) -> {
                                Timber.e(e.getMessage());
                            }));
        }
    }

    /**
     * Adds water when fluids are tracked and fasting when fasting is tracked. A null day sends an
     * empty list to the view.
     */
    private void getQuickLinks(TrackDayWithTrack day) {
        List<QuickLinkType> links = new ArrayList<>();

        if (day != null && day.trackingFluids()) {
            links.add(QuickLinkType.WATER);
        }

        if (day != null && day.trackingFasting()) {
            links.add(QuickLinkType.FASTING);
        }

        TrackDayView view = view();
        if (view != null) {
            view.setQuickLinks(links);
        }
    }

    /**
     * The chain loads the fasting goal, derives the goal seconds and the plan day, publishes both
     * to the timer service, picks the day whose entry to read, then rebuilds the fasting seconds
     * from that entry and the preferences.
     */
    public void getIntermittentFastingGoal() {
        TrackDayView view = view();
        if (view != null) {
            unsubscribeOnUnbindView(Observable.just(model)
                    .flatMap((model) -> model.getIntermittentFastingGoal(trackDay))
                    .flatMap((goal) -> Observable.zip(Observable.just(goal), Observable.just(trackDay), Pair::new))
                    .flatMap((pair) -> {
                        pair.second.getTrackRel().getTrack();

                        // For example, a goal value of 16 becomes 960.
                        this.currentGoalValueInSeconds = pair.first.getGoalValue() * 60.0f;
                        IntermittentFastingTimerService.Companion.setCurrentGoalValueInSeconds(this.currentGoalValueInSeconds);
                        this.currentPlanDayTrack = pair.second.currentPlanDayNumber();
                        IntermittentFastingTimerService.Companion.setCurrentPlanDayTrack(pair.second.currentPlanDayNumber());

                        // tracksIntermittentFasting always mirrors shouldTrackIntermittentFasting.
                        this.tracksIntermittentFasting = this.shouldTrackIntermittentFasting = pair.second.getTrackRel().getPlanRel().getPlan().shouldTrackIntermittentFasting;
                        this.dayToCheckEntries = this.getDayTimerIsRunningFrom();
                        return model.getTrackDay(this.dayToCheckEntries);
                    })
                    .flatMap((trackDay) -> model.getFastingEntry(trackDay.getTrackRel().getTrack(), this.dayToCheckEntries))
                    .map((entry) -> {
                        // Starts from zero and adds the entry's start-to-end span only when the
                        // entry has an end time, so an open entry contributes nothing here.
                        this.currentFastingTime = 0;
                        if (entry != null && !entry.dateEnded.isEmpty()) {
                            this.currentFastingTime += timeHelper.getHHmmDiffInSeconds(entry.dateStarted, entry.dateEnded);
                        }

                        // The service count is seeded only when it is not already positive and
                        // this page is the plan's current day, so a running count is not
                        // overwritten.
                        if (IntermittentFastingTimerService.Companion.getSeconds() <= 0 && this.dayNumber == this.currentPlanDayTrack) {
                            IntermittentFastingTimerService.Companion.setSeconds(this.currentFastingTime);
                        }
                        return entry;
                    })
                    .map((entry) -> {
                        // isTimerRunning follows the "fasting_switch" preference and is false when
                        // the preference is absent.
                        if (sp.getBoolean("fasting_switch", false)) {
                            isTimerRunning = sp.getBoolean("fasting_switch", false);
                        } else {
                            isTimerRunning = false;
                        }


                        // The service's started flag is set from the preference first, so the
                        // isTimerStarted check below follows isTimerRunning.
                        IntermittentFastingTimerService.Companion.setTimerStarted(this.isTimerRunning);

                        if (isTimerRunning) {
                            if (IntermittentFastingTimerService.Companion.isTimerStarted()) {
                                long startTime = sp.getLong("fasting_started_time", 0) > 0 ?
                                        sp.getLong("fasting_started_time", 0) :
                                        0;

                                // Milliseconds since the stored start, added as whole seconds; a
                                // start 90000 ms ago adds 90.
                                long elapsedTime = Calendar.getInstance().getTimeInMillis() - startTime;
                                this.currentFastingTime += elapsedTime / 1000;
                                IntermittentFastingTimerService.Companion.setSeconds(this.currentFastingTime);
                            }
                        } else {
                            // When stopped with a stored current time, the value is replaced by
                            // (current − start) / 1000 plus the service seconds; for example,
                            // start 1000000, current 1600000 and 120 service seconds give 720.
                            long startTime = sp.getLong("fasting_started_time", 0) > 0 ?
                                    sp.getLong("fasting_started_time", 0) :
                                    0;
                            long currentTime = sp.getLong("fasting_current_time", 0);

                            if (sp.getLong("fasting_current_time", 0) > 0) {
                                this.currentFastingTime = (currentTime - startTime) / 1000 + IntermittentFastingTimerService.Companion.getSeconds();
                            }
                        }

                        // This is a second seeding check that uses the value just updated from the
                        // preferences.
                        if (IntermittentFastingTimerService.Companion.getSeconds() <= 0 && this.dayNumber == this.currentPlanDayTrack) {
                            IntermittentFastingTimerService.Companion.setSeconds(this.currentFastingTime);
                        }

                        return this.isTimerRunning;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((timerRunning) -> {
                        // Runs on the main thread: it decides whether the timer is visible, then
                        // tells the view whether it is running.
                        this.checkIfShouldShowTimer();
                        view.syncFinished(this.isTimerRunning);
                    }, (e) -> {
                        System.out.println(e.getMessage());
                    }));
        }
    }

    private int getDayTimerIsRunningFrom() {
        // -1 means no day is stored, and the method falls back to this page's day.
        int day = sp.getInt("fasting_day", -1);

        if (day != -1) {
            return day;
        }

        return this.dayNumber;
    }

    public void checkIfShouldShowTimer() {
        // The timer shows only when the goal is positive, this page is the plan's current day, the
        // service timer has started, and the plan tracks fasting.
        boolean showTimer = this.currentGoalValueInSeconds > 0 && dayNumber == this.currentPlanDayTrack && IntermittentFastingTimerService.Companion.isTimerStarted();

        TrackDayView view = view();
        if (view != null) {
            if (showTimer && this.shouldTrackIntermittentFasting) {
                view.shouldShowTimer(true);
            } else {
                view.shouldShowTimer(false);
            }
        }
    }

    /**
     * Copies each entry and tracking flag into DayTrackingInfo off the main thread, then adds the
     * rows on the main thread. Nutrition, body, condition, notes and movement are always shown;
     * the other rows appear only when that area is tracked.
     */
    public void reloadTrackStatus() {
        unsubscribeOnUnbindView(Observable.just(trackDay)
                .map((track) -> {
                    DayTrackingInfo info = new DayTrackingInfo();
                    info.hasBodyEntries = track.hasBodyEntries();
                    info.hasConditionEntries = track.hasConditionEntries();
                    info.hasExerciseEntries = track.hasExerciseEntries();
                    info.hasMeditationEntries = track.hasMeditationEntries();
                    info.hasMedicationEntries = track.hasMedicationEntries();
                    info.hasNoteEntries = track.hasNoteEntries();
                    info.hasNutritionEntries = track.hasNutritionEntries();
                    info.hasSupplementEntries = track.hasSupplementsEntries();
                    info.isTrackingCannabis = track.trackingCannabis();
                    info.isTrackingMedication = track.trackingMedication();
                    info.isTrackingMeditation = track.trackingMeditation();
                    info.isTrackingSupplements = track.trackingSupplements();
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((info) -> {
                    TrackDayView view = view();
                    if (view != null) {

                        view.setNutritionOn(
                            new TrackItem(R.string.track_nutrition, info.hasNutritionEntries, R.drawable.ic_track_nutrition));
                        view.setBodyOn(new TrackItem(R.string.track_body, info.hasBodyEntries, R.drawable.ic_track_body));
                        view.setConditionOn(new TrackItem(R.string.track_condition, info.hasConditionEntries, R.drawable.ic_track_condition));
                        view.setNotesOn(new TrackItem(R.string.track_notes, info.hasNoteEntries, R.drawable.ic_track_notes));
                        view.setMovementOn(new TrackItem(R.string.track_movement, info.hasExerciseEntries, R.drawable.ic_track_movement));

                        if (info.isTrackingMeditation) {
                            view.setMeditationOn(new TrackItem(R.string.track_meditation, info.hasMeditationEntries, R.drawable.ic_track_meditation));
                        }

                        if (info.isTrackingCannabis || info.isTrackingMedication) {
                            // When both are tracked the cannabis label wins; the cannabis icon is
                            // used in either case, and the flag tells the view which one is meant.
                            view.setMedicationOn(new TrackItem(
                                    info.isTrackingCannabis ? R.string.track_cannabis : R.string.track_medication,
                                    info.hasMedicationEntries,
                                    R.drawable.ic_track_cannabis), info.isTrackingCannabis);
                        }

                        if (info.isTrackingSupplements) {
                            view.setSupplementsOn(new TrackItem(R.string.more_supplements, info.hasSupplementEntries, R.drawable.ic_track_supplements));
                        }

                        view.finishLoading();
                    }
                }, (e) -> {
                    TrackDayView view = view();
                    if (view != null) {
                        // finishLoading is also called on error, so the loading state ends on both
                        // paths.
                        view.finishLoading();
                    }
                    Timber.e("track status error", e);
                }));
    }

    public void startStopTimer(boolean fromService) {
        // Calls from the service record this page's day on the service; other calls re-evaluate
        // timer visibility. Both paths then report the started state.
        if (fromService) {
            IntermittentFastingTimerService.Companion.setDayNumber(this.dayNumber);
        } else {
            this.checkIfShouldShowTimer();
        }

        TrackDayView view = view();
        if (view != null) {
            view.setFastingStarted(IntermittentFastingTimerService.Companion.isTimerStarted());
        }
    }

    /**
     * A snapshot of the day's flags, built on io and read on the main thread by reloadTrackStatus.
     */
    static class DayTrackingInfo {
        boolean isTrackingCannabis;
        boolean isTrackingMedication;
        boolean isTrackingMeditation;
        boolean isTrackingSupplements;
        boolean hasConditionEntries;
        boolean hasBodyEntries;
        boolean hasSupplementEntries;
        boolean hasMedicationEntries;
        boolean hasExerciseEntries;
        boolean hasMeditationEntries;
        boolean hasNutritionEntries;
        boolean hasNoteEntries;
    }
}
