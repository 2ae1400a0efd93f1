/*
 * Decides the first screen after launch. performAppInitialConfiguration checks on an I/O thread
 * whether all configuration lists are stored and a user is logged in; if so, it refreshes the plan
 * and opens the main or plan-selection screen. Otherwise it downloads the server configuration and
 * keeps changed settings in shared preferences. It then fetches only the lists whose stored
 * version differs, writes them to the database, refreshes the plan and sends the user to login.
 * The preference fields hold the last stored values and list timestamps, and the bound view
 * receives the outcome.
 */
package io.mbody360.tracker.splash;

import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.api.entities.configuration.Configuration;
import io.mbody360.tracker.api.entities.configuration.ConfigurationListVersion;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBBodyParameter;
import io.mbody360.tracker.model.EMBConditionCategory;
import io.mbody360.tracker.model.EMBConfigurationListVersion;
import io.mbody360.tracker.model.EMBDayMoment;
import io.mbody360.tracker.model.EMBExerciseCategory;
import io.mbody360.tracker.model.EMBGender;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBMedicationTimeOfDay;
import io.mbody360.tracker.model.EMBNoteSection;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.model.EMBRecipeCategory;
import io.mbody360.tracker.model.EMBSleepQuality;
import io.mbody360.tracker.model.EMBStoolQuality;
import io.mbody360.tracker.ui.presenters.Presenter;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A presenter that loads the configuration of the app and decides which screen to show next.
 */
public class SplashPresenter extends Presenter<SplashView> {

    private final MBodyDatabase db;
    private final MBodyRestApi api;
    /**
     * Preferences for the plain configuration values; updateConfiguration rewrites each one only
     * when the server value differs.
     */
    private final Preference<Float> minApi;
    private final Preference<String> ppUrl;
    private final Preference<String> resourceUrl;
    private final Preference<String> profileImagePath;
    private final Preference<String> tosUrl;
    /**
     * Version timestamps of the 14 configuration lists, one per key. updateConfigurationLists
     * compares them with the server versions, and updateLists stores a new one after writing that
     * list to the database.
     */
    private final Preference<Long> dayMoments;
    private final Preference<Long> condition;
    private final Preference<Long> exercise;
    private final Preference<Long> body;
    private final Preference<Long> genders;
    private final Preference<Long> goal;
    private final Preference<Long> meals;
    private final Preference<Long> nutritions;
    private final Preference<Long> planDay;
    private final Preference<Long> sleep;
    private final Preference<Long> stool;
    private final Preference<Long> recipe;
    private final Preference<Long> medicationDeliveryMethods;
    private final Preference<Long> medicationTimesOfDay;
    private final UserModel userModel;
    /**
     * Read once in the constructor from current_track, where an empty string means no plan, so a
     * plan chosen later is not seen by this instance.
     */
    private final boolean hasPlanSelected;

    public SplashPresenter(MBodyDatabase db, MBodyRestApi api,
                           RxSharedPreferences preferences,
                           UserModel userModel) {
        this.db = db;
        this.api = api;
        this.userModel = userModel;
        minApi = preferences.getFloat("min_api_version");
        ppUrl = preferences.getString("privacy_policy_url");
        resourceUrl = preferences.getString("resources_base_url");
        profileImagePath = preferences.getString("profile_image_path");
        tosUrl = preferences.getString("tos_url");
        dayMoments = preferences.getLong("day_moments");
        condition = preferences.getLong("condition_categories");
        exercise = preferences.getLong("exercise_categories");
        body = preferences.getLong("body_parameters");
        genders = preferences.getLong("genders");
        goal = preferences.getLong("goal_types");
        meals = preferences.getLong("meals");
        nutritions = preferences.getLong("nutritions");
        planDay = preferences.getLong("plan_day_notes_section");
        sleep = preferences.getLong("sleep_qualities");
        stool = preferences.getLong("stool_qualities");
        recipe = preferences.getLong("recipe_categories");
        medicationDeliveryMethods = preferences.getLong("medication_delivery_methods");
        medicationTimesOfDay = preferences.getLong("medication_times_of_day");
        // The empty-string default makes a missing key count as no plan selected.
        hasPlanSelected = !preferences.getString("current_track", "").get().isEmpty();
    }

    /**
     * Runs the database check off the main thread and branches on the main thread. A ready session
     * skips the network and goes straight to the plan refresh with isSessionReady true; anything
     * else, including a failed check, downloads the configuration.
     */
    public void performAppInitialConfiguration() {
        Observable.fromCallable(this::canStartUserSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    if (ok) {
                        updatePlanIfNeeded(true);
                    } else {
                        getConfigurationData();
                    }
                });
    }

    private boolean canStartUserSession() {
        try {
            int count = EMBConfigurationListVersion.getCount(db);
            // 14 configuration lists must be stored before a session can start
            Timber.d("CanStartUserSession : %d %d", count, 14);
            // Both conditions are needed: for example, 13 stored lists with a logged-in user still
            // returns false and forces a configuration download.
            return count >= 14 && userModel.isLoggedIn();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            // An SQLite error saying the file is not a database makes the view wipe data and
            // restart; every exception, this one included, yields false.
            if (e instanceof SQLiteException && e.getMessage().contains("file is not a database")) {
                SplashView view = view();
                if (view != null) {
                    view.deleteDataAndRestart();
                }
            }
            return false;
        }
    }

    public void getConfigurationData() {
        // On success the configuration flows into updateConfiguration on the main thread; on
        // failure the user is sent to login with a message about the environment.
        unsubscribeOnUnbindView(api.configuration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configuration -> {
                    Timber.d("Config successful:%f", configuration.minApiVersion());
                    updateConfiguration(configuration);
                }, error -> {
                    Timber.e("Config error: %s", error.getMessage());
                    SplashView view = view();
                    if (view != null) {
                        view.showNextScreen("Current environment is down, please select another one from the developer settings");
                    }
                }));
    }

    private void updateConfiguration(Configuration configuration) {
        // Floats are compared with a tolerance: a difference below 10e-8 counts as unchanged, so
        // only a real change writes the preference.
        if (Math.abs(configuration.minApiVersion() - minApi.get()) >= 10e-8) {
            minApi.set(configuration.minApiVersion());
        }
        // Each string setting is written only when it differs from the stored value, so an
        // unchanged configuration leaves these preferences untouched.
        if (!configuration.privacyPolicyUrl().equals(ppUrl.get())) {
            ppUrl.set(configuration.privacyPolicyUrl());
        }
        if (!configuration.resourcesBaseUrl().equals(resourceUrl.get())) {
            resourceUrl.set(configuration.resourcesBaseUrl());
        }
        if (!configuration.profileImagePath().equals(profileImagePath.get())) {
            profileImagePath.set(configuration.profileImagePath());
        }
        if (!configuration.tosUrl().equals(tosUrl.get())) {
            tosUrl.set(configuration.tosUrl());
        }
        // List versions are handled last because they decide whether a second request is needed
        // before moving on.
        updateConfigurationLists(configuration.configurationListVersion());
    }

    private void updateConfigurationLists(ConfigurationListVersion version) {
        // Collects the keys of lists whose server version differs from the stored timestamp; the
        // same strings are sent to the server and match the preference keys.
        List<String> list = new ArrayList<>();

        if (version.conditionCategories() != condition.get()) {
            list.add("condition_categories");
        }
        if (version.exerciseCategories() != exercise.get()) {
            list.add("exercise_categories");
        }
        if (version.bodyParameters() != body.get()) {
            list.add("body_parameters");
        }
        if (version.genders() != genders.get()) {
            list.add("genders");
        }
        if (version.goalTypes() != goal.get()) {
            list.add("goal_types");
        }
        if (version.meals() != meals.get()) {
            list.add("meals");
        }
        if (version.nutritions() != nutritions.get()) {
            list.add("nutritions");
        }
        if (version.planDayNotesSection() != planDay.get()) {
            list.add("plan_day_notes_section");
        }
        if (version.sleepQualities() != sleep.get()) {
            list.add("sleep_qualities");
        }
        if (version.stoolQualities() != stool.get()) {
            list.add("stool_qualities");
        }
        if (version.recipeCategories() != recipe.get()) {
            list.add("recipe_categories");
        }
        if (version.dayMoments() != dayMoments.get()) {
            list.add("day_moments");
        }
        if (version.medicationDeliveryMethods() != medicationDeliveryMethods.get()) {
            list.add("medication_delivery_methods");
        }
        if (version.medicationTimesOfDay() != medicationTimesOfDay.get()) {
            list.add("medication_times_of_day");
        }

        // When nothing changed, no request is made and the flow goes straight to the plan refresh.
        if (list.isEmpty()) {
            updatePlanIfNeeded(false);
        } else {
            // Requests only the stale lists as one comma-joined string, e.g. "meals,genders" when
            // just those two versions differ.
            unsubscribeOnUnbindView(api.configurationLists(TextUtils.join(",", list.toArray()))
                    .map(configuration -> {
                        Timber.d("config: %s", configuration.toString());
                        updateLists(configuration);
                        return null;
                    })
                    .map(ignored -> {
                        updatePlanIfNeeded(false);
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                    }, error -> {
                        // A failed request or a failing database write still moves on to the plan
                        // refresh; lists not yet written keep their old timestamps, so they are
                        // requested again on the next launch.
                        Timber.e("Error : %s", error);
                        updatePlanIfNeeded(false);

                    }));
        }
    }

    private void updateLists(ConfigurationLists configuration) {
        // For each list the server returned, the rows are written first and the timestamp after,
        // so a failed write leaves the old timestamp in place and the list is fetched again. A
        // null list keeps both its rows and its timestamp.
        if (configuration.conditionCategories != null) {
            EMBConditionCategory.update(db, configuration.conditionCategories);
            condition.set(configuration.conditionCategories.timestamp);
        }
        if (configuration.exerciseCategories != null) {
            EMBExerciseCategory.update(db, configuration.exerciseCategories);
            exercise.set(configuration.exerciseCategories.timestamp);
        }
        if (configuration.meals != null) {
            EMBMeal.update(db, configuration.meals);
            meals.set(configuration.meals.timestamp);
        }
        if (configuration.nutritions != null) {
            EMBNutrition.update(db, configuration.nutritions);
            nutritions.set(configuration.nutritions.timestamp);
        }
        if (configuration.recipeCategories != null) {
            EMBRecipeCategory.update(db, configuration.recipeCategories);
            recipe.set(configuration.recipeCategories.timestamp);
        }
        if (configuration.sleepQualities != null) {
            EMBSleepQuality.update(db, configuration.sleepQualities);
            sleep.set(configuration.sleepQualities.timestamp);
        }
        if (configuration.stoolQualities != null) {
            EMBStoolQuality.update(db, configuration.stoolQualities);
            stool.set(configuration.stoolQualities.timestamp);
        }
        if (configuration.bodyParameters != null) {
            EMBBodyParameter.update(db, configuration.bodyParameters);
            body.set(configuration.bodyParameters.timestamp);
        }
        if (configuration.goalTypes != null) {
            EMBGoalType.update(db, configuration.goalTypes);
            goal.set(configuration.goalTypes.timestamp);
        }
        if (configuration.genders != null) {
            EMBGender.update(db, configuration.genders);
            genders.set(configuration.genders.timestamp);
        }
        if (configuration.planDayNotesSection != null) {
            EMBNoteSection.update(db, configuration.planDayNotesSection);
            planDay.set(configuration.planDayNotesSection.timestamp);
        }
        if (configuration.dayMoments != null) {
            EMBDayMoment.update(db, configuration.dayMoments);
            dayMoments.set(configuration.dayMoments.timestamp);
        }
        if (configuration.medicationDeliveryMethods != null) {
            EMBMedicationDeliveryMethod.update(db, configuration.medicationDeliveryMethods);
            medicationDeliveryMethods.set(configuration.medicationDeliveryMethods.timestamp);
        }
        if (configuration.medicationTimesOfDay != null) {
            EMBMedicationTimeOfDay.update(db, configuration.medicationTimesOfDay);
            medicationTimesOfDay.set(configuration.medicationTimesOfDay.timestamp);
        }
    }

    /**
     * Loads the current track, lets the user model refresh its plan, then navigates whatever
     * happened: the error and completion handlers both call loginOrFail, while emitted items are
     * ignored.
     */
    public void updatePlanIfNeeded(boolean isSessionReady) {
        // just(null) only seeds the chain, so getCurrentTrack is called inside the I/O-scheduled
        // stream rather than on the caller's thread.
        Observable.just(null)
                .flatMap(ignored -> userModel.getCurrentTrack())
                .flatMap(trackWithClientAndPlan -> userModel.updatePlanIfNeeded(trackWithClientAndPlan, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    }, error -> loginOrFail(isSessionReady),
                        () -> loginOrFail(isSessionReady));
    }

    /**
     * Within this class only the fast path in performAppInitialConfiguration passes true, and
     * hasPlanSelected then picks the main screen or plan selection. After a configuration download
     * the flag is false and the user goes to login. Nothing happens if no view is bound.
     */
    void loginOrFail(boolean isSessionReady) {
        SplashView view = view();
        if (view != null) {
            if (isSessionReady) {
                if (hasPlanSelected) {
                    view.showMainScreen();
                } else {
                    view.showPlanSelection();
                }

            } else {
                view.showNextScreen(null);
            }
        }
    }
}
