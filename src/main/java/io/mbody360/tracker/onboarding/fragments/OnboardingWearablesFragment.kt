/*
 * Runs the push notifications switch against OnboardingWearablesPresenter. Checking it shows the
 * spinner, disables the switch and asks the presenter to enable; unchecking asks it to disable.
 * The presenter answers with pushNotificationsEnabled or cancelEnablePushNotification, which move
 * the switch through setPushNotificationsChecked so no new request fires, and
 * stopLoadingPushNotification enables it again. Fitbit intents, Google Fit imports and Google Fit
 * values come in through the public methods and go straight to the presenter. The Fitbit and
 * Google Fit switch callbacks here do nothing, and only their errors show, as toasts.
 */
package io.mbody360.tracker.onboarding.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.googlefit.GoogleFitValue
import io.mbody360.tracker.model.EMBTrack
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.onboarding.presenters.OnboardingWearablesPresenter
import io.mbody360.tracker.onboarding.views.OnboardingWearablesView
import javax.inject.Inject

/**
 * Third page: the push notifications switch. Fitbit and Google Fit results that reach the page
 * (the activity hands them on) go to the presenter; the page shows no switch for them.
 */
class OnboardingWearablesFragment : OnboardingBaseFragment(), OnboardingWearablesView {

    @Inject
    lateinit var presenter: OnboardingWearablesPresenter

    private lateinit var pushSwitch: Switch
    private lateinit var pushProgress: ProgressBar

    /**
     * One listener instance, kept in a field so setPushNotificationsChecked can detach it and put
     * the same one back.
     */
    private val pushListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (checked) {
            // The switch is disabled before the request goes out, so a second toggle cannot start
            // while the first is pending.
            startLoadingPushNotification()
            presenter.enablePushNotifications()
        } else {
            presenter.disablePushNotifications()
        }
    }

    override fun inject(component: OnboardingModule.OnboardingComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_wearables, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pushSwitch = view.findViewById(R.id.push_switch)
        pushProgress = view.findViewById(R.id.push_progress)
        showHeader(view, R.string.onboarding_wearables_message)
        pushSwitch.setOnCheckedChangeListener(pushListener)
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView(this)
        super.onDestroyView()
    }

    fun processFitbitToken(intent: Intent) = presenter.processFitbitToken(intent)

    /**
     * A fresh GoogleFitSDK is made and initialised with the host activity on each call.
     */
    fun importFromGoogleFit() = presenter.importFromGoogleFit(GoogleFitSDK().apply { init(requireActivity()) })

    fun saveGoogleFitData(googleFitValues: List<GoogleFitValue>) = presenter.saveGoogleFitValues(googleFitValues)

    /** Sets the switch without asking the presenter again. */
    override fun setPushNotificationsChecked(checked: Boolean) {
        pushSwitch.setOnCheckedChangeListener(null)
        pushSwitch.isChecked = checked
        // Re-attached so later taps by the user reach the presenter again.
        pushSwitch.setOnCheckedChangeListener(pushListener)
    }

    override fun setFitbitChecked(checked: Boolean) {}

    override fun setGoogleFitChecked(checked: Boolean) {}

    override fun renderView() {
        // Only enables the switch; its checked state comes from setPushNotificationsChecked.
        pushSwitch.isEnabled = true
    }

    override fun openFitbitAuth(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun startLoadingPushNotification() {
        pushProgress.visibility = View.VISIBLE
        pushSwitch.isEnabled = false
    }

    override fun stopLoadingPushNotification() {
        pushProgress.visibility = View.GONE
        pushSwitch.isEnabled = true
    }

    /**
     * Success checks the switch quietly; the spinner stays until stopLoadingPushNotification.
     */
    override fun pushNotificationsEnabled(track: TrackWithClientAndPlan) = setPushNotificationsChecked(true)

    override fun cancelEnablePushNotification() {
        setPushNotificationsChecked(false)
        Toast.makeText(requireContext(), R.string.onboarding_push_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * FirebaseInstanceId's token can be null before one has been issued; it is passed to the
     * presenter as is.
     */
    override fun requestDeviceToken() = presenter.renewDeviceToken(FirebaseInstanceId.getInstance().token)

    override fun importFromGoogleFit(track: EMBTrack) {}

    override fun resetGoogleFit() {}

    override fun googleImportDone() {}

    override fun googleFitError() {
        Toast.makeText(requireContext(), R.string.onboarding_google_fit_error, Toast.LENGTH_SHORT).show()
    }

    override fun showFitbitError() {
        Toast.makeText(requireContext(), R.string.onboarding_fitbit_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingWearablesFragment(), practitionerPhoto)
    }
}
