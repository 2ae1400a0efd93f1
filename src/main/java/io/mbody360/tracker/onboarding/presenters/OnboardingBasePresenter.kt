/*
 * Sets up the onboarding screen from the user's plan and current client, and reads or writes the
 * first-time flag. On bind, work on the io scheduler sets default favourite goals, fetches the
 * plan, notes whether it lists any supplements, and pairs that flag with the current client. On
 * the main thread it then gives the view the flag and a practitioner photo URL.
 */
package io.mbody360.tracker.onboarding.presenters

import android.net.Uri

import com.f2prateek.rx.preferences.RxSharedPreferences

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.onboarding.views.OnboardingBaseView
import io.mbody360.tracker.ui.presenters.Presenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OnboardingBasePresenter(
    val userModel: UserModel,
    val urlCreator: UrlCreator,
    val preferences: RxSharedPreferences
) : Presenter<OnboardingBaseView>() {

    /**
     * Set inside the chain before the client lookup, so the error handler can still report the
     * plan's answer. It stays false if the plan could not be fetched.
     */
    private var hasSupplements = false

    override fun bindView(view: OnboardingBaseView) {
        super.bindView(view)
        unsubscribeOnUnbindView(
            Observable.just(userModel)
                .map {
                    it.setDefaultFavouriteGoals()
                    it
                }
                .flatMap(UserModel::getPlan)
                .flatMap { plan ->
                    hasSupplements = plan.supplements().isNotEmpty()
                    // Zipping with a one-item source emits at most one pair, joining the known
                    // flag to the first client value.
                    Observable.zip(Observable.just(hasSupplements),
                        userModel.currentClient,
                        { hasSupplements, practitioner -> Pair(hasSupplements, practitioner) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view()?.initialize(
                        it.first,
                        urlCreator.practitionerPhoto(it.second.practitioner.photoId)
                    )
                }, {
                    // On any failure the view is still initialized, with an empty photo Uri.
                    view()?.initialize(hasSupplements, Uri.EMPTY)
                })
        )
    }

    fun finishOnboarding() {
        preferences.getBoolean("first_time").set(false)
    }

    fun checkFirstTime(isFirstTime: Boolean = false) {
        // With no argument the default is false, so the view goes to main.
        if (isFirstTime.not()) view()?.goToMain()
    }
}
