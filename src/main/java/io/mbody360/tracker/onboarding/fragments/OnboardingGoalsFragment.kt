package io.mbody360.tracker.onboarding.fragments

import android.net.Uri

class OnboardingGoalsFragment : OnboardingBaseFragment() {

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingGoalsFragment(), practitionerPhoto)
    }
}
