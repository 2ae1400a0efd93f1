/*
 * Drives the onboarding photo step: it shows the client's name and avatar and uploads a newly
 * chosen avatar. On bind, the current client is loaded on the io scheduler. Then, on the main
 * thread, the view gets the names, an avatar built from the stored photo_id when it is not blank,
 * and a render call. setAvatarUri uploads the chosen file and saves the returned id under the
 * photo_id that bind reads.
 */
package io.mbody360.tracker.onboarding.presenters

import android.net.Uri

import com.f2prateek.rx.preferences.RxSharedPreferences

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.onboarding.views.OnboardingPhotoView
import io.mbody360.tracker.ui.presenters.Presenter

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class OnboardingPhotoPresenter(
    val userModel: UserModel,
    val urlCreator: UrlCreator,
    val preferences: RxSharedPreferences
) : Presenter<OnboardingPhotoView>() {

    override fun bindView(view: OnboardingPhotoView) {
        super.bindView(view)
        unsubscribeOnUnbindView(Observable.just(userModel)
            .flatMap { it.currentClient }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val firstName = it.client.firstName
                val lastName = it.client.lastName
                view.setName(firstName, lastName)
                // The empty default means that without an uploaded photo, no avatar is set and the
                // view keeps its own.
                preferences.getString("photo_id", "").get().let { photoId ->
                    if (photoId.isNullOrBlank().not()) {
                        view.setAvatar(urlCreator.profilePhoto(photoId))
                    }
                }
                view()?.renderView()
            }, {
                Timber.e(it.message)
            })
        )
    }

    fun setAvatarUri(uri: Uri) {
        // The local image is shown before the upload starts, so the view updates at once.
        view()?.setAvatar(uri)
        Timber.d("Uri : %s", uri)
        Timber.d("Path : %s", uri.path)
        unsubscribeOnUnbindView(Observable.just(userModel)
            .flatMap { it.currentClient }
            .flatMap { userModel.updateAvatar(it.client.serverId, File(uri.path)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Update pass success")
                preferences.getString("photo_id").set(it.photoId)
            }, {
                Timber.e("Update pass error: %s", it.localizedMessage)
                // The failed uri is handed back so the view can react to that particular image.
                view()?.uploadAvatarError(uri)
            })
        )
    }
}
