/*
 * Adds profile-screen work to the wearables onboarding presenter: loading the current user into a
 * ProfileView, saving units and timezone, changing the password, uploading an avatar, and logging
 * out. Each task runs an RxJava chain that starts from the user model and works on the io
 * scheduler; most report back on the main thread through the bound view cast to ProfileView. The
 * client loaded in bindView is kept in user and reused by updateProfile and setAvatarUri, so those
 * rely on bindView having delivered first. Only chains passed to unsubscribeOnUnbindView are
 * released on unbind.
 */
package io.mbody360.tracker.profile;

import android.net.Uri;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.fitbit.FitbitModel;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.onboarding.presenters.OnboardingWearablesPresenter;
import io.mbody360.tracker.onboarding.views.OnboardingWearablesView;

import java.io.File;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ProfilePresenter extends OnboardingWearablesPresenter {

    private final UrlCreator urlCreator;
    /**
     * Set when bindView's track load succeeds and null until then, which updateProfile checks
     * before sending anything.
     */
    private EMBClient user;

    public ProfilePresenter(UserModel userModel, RxSharedPreferences storages, Preference<String> deviceTokenPreference,
                            Preference<Boolean> pushNotificationsEnablePreference, UrlCreator urlCreator,
                            FitbitModel fitbitModel, FitbitSDK fitBitSDK) {
        super(userModel, pushNotificationsEnablePreference, deviceTokenPreference, fitbitModel, storages, fitBitSDK);
        this.urlCreator = urlCreator;
    }

    @Override
    public void bindView(OnboardingWearablesView view) {
        super.bindView(view);

        // The track is fetched on the io scheduler and delivered on the main thread, and the
        // subscription is released when the view unbinds.
        unsubscribeOnUnbindView(Observable.just(getUserModel())
                .flatMap(UserModel::getCurrentTrack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((plan) -> {

                    // Cached for later calls that need the client's serverId.
                    user = plan.getClient();

                    ProfileView profileView = (ProfileView)view;

                    // The two names are joined with one space; for example, "Ann" and "Lee" become
                    // "Ann Lee".
                    profileView.setFullName(String.format(Locale.getDefault(), "%s %s", user.firstName, user.lastName));

                    profileView.setEmail(getPreferences().getString("email").get());

                    // Any value other than "imperial", including an unset preference, selects
                    // metric. The blood sugar preference below follows the same rule.
                    String unit = getPreferences().getString("unit_system").get();
                    if ("imperial".equals(unit)) {
                        profileView.setUnitImperial();
                    } else {
                        profileView.setUnitMetric();
                    }

                    String sugarUnit = getPreferences().getString("blood_sugar_units").get();
                    if ("imperial".equals(sugarUnit)) {
                        profileView.setBloodSugarUnitImperial();
                    } else {
                        profileView.setBloodSugarUnitMetric();
                    }

                    // The avatar URL is built from the stored photo_id, which setAvatarUri updates
                    // after a successful upload.
                    profileView.setAvatar(urlCreator.profilePhoto(getPreferences().getString("photo_id").get()));

                    profileView.setAppVersion();

                    // Called last, so the list is rebuilt once with every value set above.
                    profileView.finishSync();

                }, (throwable) -> Timber.e(throwable.getMessage())));
    }

    /**
     * Not tied to the view binding. view() is checked when the result arrives, and the message is
     * dropped if no view is bound by then.
     */
    public void updatePassword(String password) {
        Observable.just(getUserModel())
                .flatMap((userModel) -> userModel.updatePassword(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    Timber.d("Update pass success");
                    ProfileView view = (ProfileView) view();
                    if (view != null) {
                        view.setChangePasswordOk();
                    }
                }, (throwable) -> {
                    Timber.e("Update pass error: %s", throwable.getLocalizedMessage());
                    ProfileView view = (ProfileView) view();
                    if (view != null) {
                        view.setChangePasswordError(throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Fire-and-forget on the io thread. It is called from onDestroy, so it does not depend on a
     * bound view. Before the profile has loaded there is nothing to update.
     */
    public void updateProfile(String unit, String sugarUnit, int timezoneOffsetInHours) {
        if (user == null) {
            return;
        }
        Observable.just(getUserModel())
                .flatMap((userModel) -> {
                    userModel.updateProfile(user.serverId, unit, sugarUnit, timezoneOffsetInHours);
                    return Observable.just(null);
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Shows the new picture before uploading it. On success the returned photoId is stored in the
     * photo_id preference that bindView uses. On failure, the view captured at call time gets
     * uploadAvatarError so the user can retry.
     */
    public void setAvatarUri(Uri uri) {
        ProfileView view = (ProfileView) view();
        if (view != null) {
            view.setAvatar(uri);
        }

        Timber.d("Uri : %s", uri);
        Timber.d("Path : %s", uri.getPath());

        // The upload file is built from the URI's path, so the URI must point to a local file.
        Observable.just(getUserModel())
                .flatMap((userModel) -> userModel.updateAvatar(user.serverId, new File(uri.getPath())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((photo) -> {
                    Timber.d("Update pass success");
                    String photoId = photo.photoId;
                    getPreferences().getString("photo_id").set(photoId);
                }, (throwable) -> {
                    Timber.e("Update pass error: %s", throwable.getLocalizedMessage());
                    if (view != null) {
                        view.uploadAvatarError(uri);
                    }
                });
    }

    /**
     * Checks for progress not yet uploaded. If there is some, the view is asked to confirm and a
     * sync is forced; if not, the user is logged out and the view restarted. These view calls run
     * inside map on the io scheduler, which is why alertUser and restartApp post themselves to the
     * UI thread.
     */
    public void logout() {
        unsubscribeOnUnbindView(Observable.just(getUserModel())
                .map((model) -> model.hasPendingProgressToUpload())
                .map((hasPendingProgress) -> {
                    if (hasPendingProgress) {
                        ProfileView view = (ProfileView) view();
                        if (view != null) {
                            view.alertUser();
                        }
                        getUserModel().forceSync();
                    } else {
                        getUserModel().logout();

                        ProfileView view = (ProfileView) view();
                        if (view != null) {
                            view.restartApp();
                        }
                    }

                    // The emitted value is never used; null only lets the map complete.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((stop) -> {

                }, (throwable) -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    /**
     * Logs out without the pending-progress check, then calls restartApp from the main thread. It
     * is reached from the Yes button of the alertUser dialog.
     */
    public void forceLogout() {
        unsubscribeOnUnbindView(Observable.just(getUserModel())
                .map((UserModel model) -> {
                    model.logout();
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((stop) -> {
                    ProfileView view = (ProfileView) view();
                    if (view != null) {
                        view.restartApp();
                    }
                }, (throwable) -> {
                    Timber.e(throwable.getMessage());
                }));
    }
}
