package io.mbody360.tracker.onboarding.fragments

import android.content.Intent
import android.net.Uri
import io.mbody360.tracker.googlefit.GoogleFitValue

class OnboardingWearablesFragment : OnboardingBaseFragment() {

    fun processFitbitToken(intent: Intent) {
    }

    fun importFromGoogleFit() {
    }

    fun googleFitError() {
    }

    fun saveGoogleFitData(googleFitValues: List<GoogleFitValue>) {
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingWearablesFragment(), practitionerPhoto)
    }
}
