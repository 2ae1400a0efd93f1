/*
 * Shows the user's profile screen: an Epoxy list driven by ProfileController, with a toolbar
 * logout button, password change, avatar photo, unit choices, push notifications and Google Fit
 * and Fitbit import switches. User actions flow from controller callbacks into ProfilePresenter.
 * The presenter answers through the ProfileView methods, which update controller state and usually
 * call requestModelBuild to redraw. Google Fit data arrives through GoogleFitResponseListener, and
 * the Google sign-in result arrives in onActivityResult; both are handed back to the presenter.
 * onCreate must inject, build the list, then bind the presenter, and onDestroy saves the unit and
 * timezone choices before unbinding.
 */
package io.mbody360.tracker.profile;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import dagger.Provides;
import dagger.Subcomponent;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.databinding.ActivityProfileBinding;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.fitbit.FitbitModel;
import io.mbody360.tracker.fitbit.FitbitModule;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.googlefit.GoogleFitValue;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.profile.controllers.ProfileController;
import io.mbody360.tracker.profile.enums.UnitType;
import io.mbody360.tracker.settings.DeviceToken;
import io.mbody360.tracker.settings.PushNotificationsEnable;
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity;
import io.mbody360.tracker.ui.animations.UIAnimator;
import io.mbody360.tracker.ui.dialogs.ChangePasswordDialog;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

import timber.log.Timber;

public class ProfileActivity extends PhotoSelectionActivity implements ProfileView, GoogleFitSDK.GoogleFitResponseListener {

    /**
     * Extra key that restartApp puts, with the value true, into the RESULT_OK result intent.
     */
    public static String mustLogout = "must_logout";

    @Inject
    Picasso picasso;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    ProfilePresenter presenter;

    @Inject
    UIAnimator uiAnimator;

    @Inject
    GoogleFitSDK googleFitSDK;

    @Inject
    PlanRemindersHelper reminderHelper;

    /**
     * Assigned in onCreate from the view binding, and used as the anchor view for every Snackbar
     * on this screen.
     */
    EpoxyRecyclerView list;

    /**
     * Holds what the list displays (name, email, checked units, switch and loading flags). View
     * callbacks change it, and most then call requestModelBuild. It is created in setupController,
     * so it is null before onCreate reaches that call.
     */
    private ProfileController profileController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any views are inflated.
        setTheme(R.style.ToolbarButton_Borderless);
        super.onCreate(savedInstanceState);
        // Injection must come first, because every later step uses presenter, googleFitSDK or
        // reminderHelper.
        MBodyApplication.get(this).appComponent().plus(new ProfileModule()).inject(this);

        ActivityProfileBinding profileBinding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(profileBinding.getRoot());

        this.list = profileBinding.list;

        fillToolbar(getString(R.string.more_profile), true);
        // Relies on the toolbar filled just above. If getToolbar returns null, no logout button is
        // wired.
        showLogoutButton();

        setupController();

        // Set up before bindView, so view callbacks that use googleFitSDK find it initialized;
        // this activity is passed in and also implements GoogleFitResponseListener.
        googleFitSDK.init(this);

        // Binding starts the presenter's load of the current track. The result comes back on the
        // main thread through setFullName, setEmail, the unit setters, setAvatar, setAppVersion
        // and finishSync.
        presenter.bindView(this);

        // The launching intent goes to the presenter's Fitbit token handling; onNewIntent repeats
        // this for intents delivered while the screen is already open.
        processFitbitToken(getIntent());
    }

    /**
     * Maps each controller callback onto this activity's handlers. The lambdas return
     * Unit.INSTANCE because the callbacks are Kotlin functions returning Unit. The adapter is set
     * on list, so this must run after list is assigned.
     */
    private void setupController() {
        profileController = new ProfileController();
        profileController.setPasswordListener(() -> {
            onChangePasswordClicked();
            return Unit.INSTANCE;
        });

        profileController.setGoogleFitListener((newState) -> {
            onImportGoogleFitChanged(newState);
            return Unit.INSTANCE;
        });

        profileController.setFitBitListener((newState) -> {
            onImportFitbitChanged(newState);
            return Unit.INSTANCE;
        });

        profileController.setPushNotificationsListener((newState) -> {
            onPushNotificationsChanged(newState);
            return Unit.INSTANCE;
        });

        list.setAdapter(profileController.getAdapter());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // The divider takes the layout manager's vertical orientation, so a line is drawn between
        // rows.
        list.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    /**
     * Reuses a button that already exists in the toolbar layout. Tapping it calls
     * presenter.logout, which either asks for confirmation through alertUser or leaves through
     * restartApp.
     */
    private void showLogoutButton() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            Button button = toolbar.findViewById(io.ratsani.tracker.R.id.button);
            button.setText(R.string.profile_logout);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener((view) -> presenter.logout());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processFitbitToken(intent);
    }

    private void processFitbitToken(Intent intent) {
        presenter.processFitbitToken(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Saving happens once, when the screen is destroyed, rather than on each toggle. The
     * controller is read before the presenter is unbound, and Google Fit is disconnected last,
     * before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Timber.d("ProfileActivity onDestroy fired ... saving preferences ...");

        // Maps the checked enum to the strings the presenter reads back from the unit preferences.
        // Anything other than the imperial value, including no selection, is sent as "metric".
        String unit = (profileController.getMeasureUnitChecked() == UnitType.MEASURE_IMPERIAL) ? "imperial" : "metric";
        String bloodSugarUnit = (profileController.getBloodSugarUnitChecked() == UnitType.BLOOD_SUGAR_IMPERIAL) ? "imperial" : "metric";

        // get timezone offset in milliseconds
        GregorianCalendar calendar = new GregorianCalendar();
        TimeZone timeZone = calendar.getTimeZone();

        // getRawOffset ignores daylight saving, so the value is the same all year; for example, a
        // UTC+5:30 zone gives 19,800,000 ms.
        int timezoneOffsetInMilliseconds = timeZone.getRawOffset();
        // The conversion truncates toward zero. 19,800,000 ms becomes 5 and -12,600,000 ms
        // (UTC-3:30) becomes -3, so half-hour parts are dropped before the cast to int.
        long timezoneOffsetInHours = TimeUnit.HOURS.convert(timezoneOffsetInMilliseconds, TimeUnit.MILLISECONDS);

        presenter.updateProfile(unit, bloodSugarUnit, (int) timezoneOffsetInHours);

        // Unbinding before super.onDestroy stops presenter callbacks from reaching a destroyed
        // activity.
        presenter.unbindView(this);
        googleFitSDK.disconnect();
        super.onDestroy();
    }

    /**
     * Fitbit switch handler: turning it on starts the import with "profile" as the argument, and
     * turning it off resets Fitbit in the presenter.
     */
    public void onImportFitbitChanged(boolean newState) {
        if (newState) {
            presenter.importFitbit("profile");
        } else {
            presenter.resetFitbit();
        }
    }

    public void onImportGoogleFitChanged(boolean newState) {
        if (newState) {
            presenter.importGoogleFit();
        } else {
            presenter.resetGoogleFit();
        }
    }

    public void onPushNotificationsChanged(boolean newState) {
        if (newState) {
            presenter.enablePushNotifications();
        } else {
            presenter.disablePushNotifications();
        }
    }

    /**
     * The dialog callback hands the entered text straight to presenter.updatePassword. The result
     * comes back through setChangePasswordOk or setChangePasswordError.
     */
    private void onChangePasswordClicked() {

        final ChangePasswordDialog dialog = new ChangePasswordDialog(this, (currentPassword) -> {
            presenter.updatePassword(currentPassword);
            return Unit.INSTANCE;
        });

        dialog.initializeWithTitle(getString(R.string.change_password));
        dialog.showWithSpaceBetweenButtons();

        dialog.show();
    }

    @Override
    protected void onPhotoSelected(Uri photoUri) {
        // Called by PhotoSelectionActivity once a photo is chosen; the presenter shows the photo
        // at once and then uploads it.
        presenter.setAvatarUri(photoUri);
    }

    @Override
    protected void onPhotoError(String message) {
        Snackbar.make(list, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void renderView() {
        profileController.requestModelBuild();
    }

    @Override
    public void setFullName(String fullName) {
        profileController.setAvatarName(fullName);
    }

    @Override
    public void setEmail(String email) {
        profileController.setProfileEmail(email);
    }

    @Override
    public void setUnitImperial() {
        profileController.setMeasureUnitChecked(UnitType.MEASURE_IMPERIAL);
    }

    @Override
    public void setUnitMetric() {
        profileController.setMeasureUnitChecked(UnitType.MEASURE_METRIC);
    }

    @Override
    public void setBloodSugarUnitImperial() {
        profileController.setBloodSugarUnitChecked(UnitType.BLOOD_SUGAR_IMPERIAL);
    }

    @Override
    public void setBloodSugarUnitMetric() {
        profileController.setBloodSugarUnitChecked(UnitType.BLOOD_SUGAR_METRIC);
    }

    @Override
    public void finishSync() {
        profileController.requestModelBuild();
    }

    /**
     * Builds a label such as "v2.1 (45)" from versionName and versionCode. If the package lookup
     * fails, the label stays empty.
     */
    @Override
    public void setAppVersion() {
        String appVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = String.format(Locale.getDefault(), "v%s (%d)", packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        profileController.setAppVersion(appVersion);
    }

    /**
     * description is ignored; the Snackbar always shows the same fixed message.
     */
    @Override
    public void setChangePasswordError(String description) {
        Snackbar.make(list, R.string.profile_change_password_error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setChangePasswordOk() {
        Snackbar.make(list, R.string.profile_change_password_ok, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The avatar click listener is attached only here, so the avatar becomes tappable once the
     * presenter supplies its first avatar URI.
     */
    @Override
    public void setAvatar(Uri uri) {
        profileController.setAvatarUri(uri);
        profileController.setAvatarListener(() -> {
            startPhotoSelection();
            return Unit.INSTANCE;
        });
        profileController.requestModelBuild();
    }

    @Override
    public void uploadAvatarError(Uri uri) {
        // The indefinite Snackbar stays until it is dismissed. Retry calls setAvatarUri again with
        // the same URI, which shows the photo again and repeats the upload.
        Snackbar.make(list, R.string.profile_upload_error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.profile_retry, (view) -> presenter.setAvatarUri(uri)).show();
    }

    @Override
    public void openFitbitAuth(String url) {
        // Hands the authorization URL to whatever app handles ACTION_VIEW for it, usually a
        // browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void requestDeviceToken() {
        // The token is read synchronously and may be null if Firebase has not issued one yet; it
        // is passed on as is.
        presenter.renewDeviceToken(FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void startLoadingPushNotification() {
        profileController.setPushNotificationsLoading(true);
        profileController.requestModelBuild();
    }

    @Override
    public void setPushNotificationsChecked(boolean checked) {
        profileController.setPushNotificationsChecked(checked);
    }

    /**
     * The presenter's logout chain calls this from the io thread, and the reminder helper's
     * callback may call it too, so the work is posted to the UI thread. It cancels the scheduled
     * reminder, then finishes with RESULT_OK and mustLogout set to true.
     */
    @Override
    public void restartApp() {
        runOnUiThread(() -> {
            reminderHelper.cancelScheduledReminder();

            Intent intent = new Intent();
            intent.putExtra(mustLogout, true);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Reached when logout finds progress not yet uploaded. It is called from an io-thread map,
     * hence runOnUiThread. Yes calls forceLogout, which logs out anyway; Cancel only closes the
     * dialog.
     */
    @Override
    public void alertUser() {
        runOnUiThread(() -> {
            MessageDialog dialog = new MessageDialog(ProfileActivity.this);
            dialog.setData(R.string.profile_logout_warning);
            dialog.initializeWithTitle(R.string.profile_logout_warning_title);

            dialog.showNegativeButtonWithText(getString(R.string.cancel));
            dialog.setNegativeButtonListener(() -> {
                dialog.dismiss();
                return Unit.INSTANCE;
            });

            dialog.showPositiveButtonWithText(getString(R.string.yes));
            dialog.setPositiveButtonListener(() -> {
                presenter.forceLogout();
                dialog.dismiss();
                return Unit.INSTANCE;
            });

            dialog.show();
        });
    }

    /**
     * Shows the loading state first. If the SDK is connected the import starts at once; otherwise
     * only connect is called, and onActivityResult starts the import when the SIGN_IN_REQUEST
     * sign-in succeeds.
     */
    @Override
    public void importFromGoogleFit(EMBTrack track) {
        profileController.setGoogleFitLoading(true);
        profileController.requestModelBuild();

        if (googleFitSDK.isConnected()) {
            presenter.importFromGoogleFit(googleFitSDK);
        } else {
            googleFitSDK.connect();
        }
    }

    @Override
    public void stopLoadingPushNotification() {
        profileController.setPushNotificationsLoading(false);
        profileController.requestModelBuild();
    }

    @Override
    public void setFitbitChecked(boolean checked) {
        profileController.setFitbitChecked(checked);
    }

    @Override
    public void setGoogleFitChecked(boolean checked) {
        profileController.setGoogleFitChecked(checked);
    }

    /**
     * Clears the Google Fit loading flag and redraws. runOnUiThread lets callers on other threads
     * use it.
     */
    @Override
    public void googleImportDone() {
        runOnUiThread(() -> {
            profileController.setGoogleFitLoading(false);
            profileController.requestModelBuild();
        });
    }

    @Override
    public void resetGoogleFit() {
        googleFitSDK.disable();
    }

    /**
     * Schedules the next plan reminder; the callback handed to the helper runs restartApp.
     */
    @Override
    public void pushNotificationsEnabled(TrackWithClientAndPlan plan) {
        reminderHelper.scheduleNextReminder(plan, () ->{
            restartApp();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void cancelEnablePushNotification() {
        profileController.setPushNotificationsChecked(false);
        profileController.requestModelBuild();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the Google sign-in started for the Google Fit import
        if (requestCode == GoogleFitSDK.SIGN_IN_REQUEST) {
            // A sign-in that is not successful, including a cancelled one, takes the same path as
            // a read failure.
            if (GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
                presenter.importFromGoogleFit(googleFitSDK);
            } else {
                googleFitError();
            }
        }
    }

    /**
     * Shared failure path for sign-in and data-read errors. It shows a toast, then clears both the
     * checked and loading flags so the switch returns to off.
     */
    @Override
    public void googleFitError() {
        Toast.makeText(this, R.string.google_fit_import_problem, Toast.LENGTH_LONG).show();

        profileController.setGoogleFitChecked(false);
        profileController.setGoogleFitLoading(false);
        profileController.requestModelBuild();
    }

    @Override
    public void showFitbitError() {
        Snackbar.make(list, R.string.fitbit_not_authorized, Snackbar.LENGTH_LONG).show();
    }

    /**
     * GoogleFitResponseListener callback; the values read from Google Fit are handed to the
     * presenter to save.
     */
    @Override
    public void onResultSucceed(List<? extends GoogleFitValue> values) {
        presenter.saveGoogleFitValues(values);
    }

    @Override
    public void onResultFailed() {
        googleFitError();
    }

    /**
     * Unscoped provider method, so each injection builds a new ProfilePresenter from app-level
     * dependencies.
     */
    @dagger.Module
    public static class ProfileModule {

        @Provides
        public ProfilePresenter providesPresenter(UserModel userModel, RxSharedPreferences storage,
                                                  UrlCreator urlCreator, FitbitModel fitbitModel,
                                                  @DeviceToken Preference<String> deviceTokenPreference,
                                                  @PushNotificationsEnable Preference<Boolean> pushNotificationsEnablePreference,
                                                  FitbitSDK fitBitSDK) {
            return new ProfilePresenter(userModel, storage, deviceTokenPreference, pushNotificationsEnablePreference,
                    urlCreator, fitbitModel, fitBitSDK);
        }
    }

    /**
     * Created in onCreate through plus(new ProfileModule()), with FitbitModule installed
     * alongside; its only entry point injects ProfileActivity.
     */
    @Subcomponent(
            modules = {
                    ProfileModule.class,
                    FitbitModule.class
            }
    )
    public interface ProfileComponent {
        void inject(ProfileActivity profileActivity);
    }
}
