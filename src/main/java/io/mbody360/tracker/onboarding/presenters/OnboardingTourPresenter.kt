/*
 * Once a view is bound, loads the user model's current client on an IO thread and shows its first
 * name in the view on the main thread.
 */
package io.mbody360.tracker.onboarding.presenters

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.onboarding.views.OnboardingTourView
import io.mbody360.tracker.ui.presenters.Presenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class OnboardingTourPresenter(val userModel: UserModel) : Presenter<OnboardingTourView>() {

    override fun bindView(view: OnboardingTourView) {
        super.bindView(view)

        unsubscribeOnUnbindView(
                Observable.just(userModel)
                    .flatMap { it.currentClient }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ practitioner ->
                        view.setName(practitioner.client.firstName)
                    }, { e ->
                        Timber.e(e.message)
                    })
        )
    }

}
