package io.mbody360.tracker.onboarding.fragments

import android.net.Uri

class OnboardingTourFragment : OnboardingBaseFragment() {

    interface OnboardingTourListener {
        fun navigateToMain()
        fun navigateToTour()
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingTourFragment(), practitionerPhoto)
    }
}
