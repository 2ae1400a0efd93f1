/*
 * Callbacks for the wearables page: the three switch states, push loading start and stop, push
 * success or cancel, a device token request, Fitbit's auth URL, Google Fit import and reset, and
 * Fitbit or Google Fit errors.
 */
package io.mbody360.tracker.onboarding.views

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.model.EMBTrack

/** The wearables page's view; ProfileView extends it. */
interface OnboardingWearablesView {
    fun setPushNotificationsChecked(checked: Boolean)
    fun setFitbitChecked(checked: Boolean)
    fun setGoogleFitChecked(checked: Boolean)
    fun renderView()
    fun openFitbitAuth(url: String)
    fun startLoadingPushNotification()
    fun stopLoadingPushNotification()
    fun pushNotificationsEnabled(track: TrackWithClientAndPlan)
    fun cancelEnablePushNotification()
    fun requestDeviceToken()
    fun importFromGoogleFit(track: EMBTrack)
    fun resetGoogleFit()
    fun googleImportDone()
    fun googleFitError()
    fun showFitbitError()
}
