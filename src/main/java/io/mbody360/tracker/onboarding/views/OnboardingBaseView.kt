/*
 * Host screen contract: initialize with supplements flag and photo, or goToMain.
 */
package io.mbody360.tracker.onboarding.views

import android.net.Uri

interface OnboardingBaseView {
    fun initialize(shouldTrackSupplements: Boolean, practitionerPhoto: Uri)
    fun goToMain()
}
