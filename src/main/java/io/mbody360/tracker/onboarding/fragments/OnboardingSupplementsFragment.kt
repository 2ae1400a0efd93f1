package io.mbody360.tracker.onboarding.fragments

import android.net.Uri

class OnboardingSupplementsFragment : OnboardingBaseFragment() {

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingSupplementsFragment(), practitionerPhoto)
    }
}
