package io.mbody360.tracker.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Base of the onboarding pages: each page gets the practitioner's photo as its argument.
 */
abstract class OnboardingBaseFragment : Fragment() {

    interface PageListener {
        fun onNavigateBack()
        fun onNavigateNext()
    }

    companion object {
        const val PRACTITIONER_PHOTO = "practitioner_photo"

        fun <T : OnboardingBaseFragment> withPhoto(fragment: T, practitionerPhoto: Uri): T {
            fragment.arguments = Bundle().apply { putParcelable(PRACTITIONER_PHOTO, practitionerPhoto) }
            return fragment
        }
    }
}
