/*
 * What OnboardingPhotoFragment shows for its presenter: name, avatar, reveal, upload error.
 */
package io.mbody360.tracker.onboarding.views

import android.net.Uri

interface OnboardingPhotoView {
    fun setName(firstName: String, lastName: String)
    fun setAvatar(uri: Uri)
    fun renderView()
    fun uploadAvatarError(uri: Uri)
}
