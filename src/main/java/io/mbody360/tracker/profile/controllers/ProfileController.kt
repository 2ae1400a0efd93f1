/*
 * buildModels emits nine rows in a fixed order with fixed string ids, reading the fields at build
 * time. Each row's callback reads its listener field when it fires, so listeners set after a build
 * still apply. The unit rows only write the choice back. The push and Google Fit switches store
 * the new state and call their listener, and the Fitbit switch also requests a rebuild first.
 */
package io.mbody360.tracker.profile.controllers

import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import io.mbody360.tracker.R
import io.mbody360.tracker.profile.enums.UnitType

/**
 * The profile's rows: avatar and name, email, the two unit choices, change password, the push,
 * Fitbit and Google Fit switches, and the app version. Setters only store; the list changes on
 * requestModelBuild(). Units and switches the user changes are kept here as well.
 */
class ProfileController : EpoxyController() {

    var avatarName = ""
    var profileEmail = ""
    var appVersion = ""
    var avatarUri: Uri? = null
    var measureUnitChecked = UnitType.MEASURE_METRIC
    var bloodSugarUnitChecked = UnitType.BLOOD_SUGAR_METRIC
    var pushNotificationsChecked = false
    var pushNotificationsLoading = false
    var fitbitChecked = false
    var googleFitChecked = false
    var googleFitLoading = false

    var avatarListener: (() -> Unit)? = null
    var passwordListener: (() -> Unit)? = null
    var pushNotificationsListener: ((Boolean) -> Unit)? = null
    var fitBitListener: ((Boolean) -> Unit)? = null
    var googleFitListener: ((Boolean) -> Unit)? = null

    override fun buildModels() {
        // The lambda looks up avatarListener on each tap, so a null listener just means no action.
        AvatarModel(avatarUri, avatarName) { avatarListener?.invoke() }.id("avatar").addTo(this)
        TextRowModel(profileEmail).id("email").addTo(this)
        UnitsModel(R.string.profile_units, R.string.profile_imperial, R.string.profile_metric,
            measureUnitChecked == UnitType.MEASURE_IMPERIAL) {
            // Example: the user picks imperial, so it is true and the field becomes
            // MEASURE_IMPERIAL. Nothing rebuilds, since the radio group already shows the choice.
            measureUnitChecked = if (it) UnitType.MEASURE_IMPERIAL else UnitType.MEASURE_METRIC
        }.id("units").addTo(this)
        UnitsModel(R.string.profile_blood_sugar_units, R.string.profile_sugar_imperial, R.string.profile_sugar_metric,
            bloodSugarUnitChecked == UnitType.BLOOD_SUGAR_IMPERIAL) {
            bloodSugarUnitChecked = if (it) UnitType.BLOOD_SUGAR_IMPERIAL else UnitType.BLOOD_SUGAR_METRIC
        }.id("blood_sugar_units").addTo(this)
        TextRowModel(text = R.string.change_password) { passwordListener?.invoke() }.id("password").addTo(this)
        SwitchModel(R.string.profile_push_notifications, pushNotificationsChecked, pushNotificationsLoading) {
            // Stored first, so a rebuild the listener triggers shows the new state.
            pushNotificationsChecked = it
            pushNotificationsListener?.invoke(it)
        }.id("push").addTo(this)
        // The Fitbit switch has no loading state, so its spinner never shows.
        SwitchModel(R.string.profile_fitbit, fitbitChecked, false) {
            fitbitChecked = it
            requestModelBuild()
            fitBitListener?.invoke(it)
        }.id("fitbit").addTo(this)
        SwitchModel(R.string.profile_google_fit, googleFitChecked, googleFitLoading) {
            googleFitChecked = it
            googleFitListener?.invoke(it)
        }.id("google_fit").addTo(this)
        TextRowModel(appVersion).id("version").addTo(this)
    }
}
