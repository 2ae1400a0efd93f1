package io.mbody360.tracker.onboarding.fragments

import android.net.Uri

class OnboardingPhotoFragment : OnboardingBaseFragment() {

    interface OnboardingPhotoListener {
        fun onPhotoClicked()
    }

    fun updatePhoto(uri: Uri) {
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingPhotoFragment(), practitionerPhoto)
    }
}
