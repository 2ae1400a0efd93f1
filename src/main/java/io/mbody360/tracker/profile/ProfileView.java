/*
 * Calls the profile presenter makes on its screen, adding profile data, units, avatar, password,
 * logout and Google Fit callbacks to the wearables onboarding view contract. ProfileActivity
 * implements it, mostly by updating controller state and rebuilding the list.
 */
package io.mbody360.tracker.profile;

import android.net.Uri;

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.onboarding.views.OnboardingWearablesView;

public interface ProfileView extends OnboardingWearablesView {
    void setFullName(String fullName);

    void setEmail(String email);

    void setUnitImperial();

    void setUnitMetric();

    void setBloodSugarUnitImperial();

    void setBloodSugarUnitMetric();

    void finishSync();

    void setAppVersion();

    void setChangePasswordError(String description);

    void setChangePasswordOk();

    void setAvatar(Uri uri);

    void uploadAvatarError(Uri uri);

    void restartApp();

    void alertUser();

    void setGoogleFitChecked(boolean value);

    void googleImportDone();

    void resetGoogleFit();

    void pushNotificationsEnabled(TrackWithClientAndPlan plan);

    void googleFitError();

    void importFromGoogleFit(EMBTrack track);
}
