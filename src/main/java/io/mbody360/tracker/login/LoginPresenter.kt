/*
 * Drives the login screen: it runs login and forced password-change requests through UserModel on
 * an IO thread and hands their outcome to the bound LoginView on the Android main thread. It also
 * reads the terms and privacy URLs from RxSharedPreferences. Each request subscription is passed
 * to unsubscribeOnUnbindView, and every view call goes through view()?, so a result that arrives
 * with no view bound reaches nothing. A login result of 1 hands the typed password back to the
 * view so it can ask for a forced change.
 */
package io.mbody360.tracker.login

import com.f2prateek.rx.preferences.RxSharedPreferences
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.extensions.sendReportToCrashlytics
import io.mbody360.tracker.ui.presenters.Presenter
import it.patagonian.fitbit.retrofit.RetrofitException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class LoginPresenter constructor(internal var userModel: UserModel,
                                 internal var preferences: RxSharedPreferences) : Presenter<LoginView>() {

    companion object {
        /**
         * HTTP status codes compared against RetrofitException.errorCode in the error handler of
         * doLogin.
         */
        private const val ERROR_NOT_FOUND = 404
        private const val ERROR_UNAUTHORIZED = 401
    }

    override fun bindView(view: LoginView) {
        super.bindView(view)
        // Runs after super.bindView so the links are pushed to the view that was just bound.
        completeTermsAndPoliciesLinks()
    }

    fun doLogin(email: String, password: String) {
        view()?.showLoading(true)
        // The login call sits inside flatMap, so it starts only on subscription and runs on the IO
        // scheduler rather than on the caller's thread.
        unsubscribeOnUnbindView(Observable.just(userModel)
                .flatMap { userModel.login(email, password) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        // Result 1 hides loading and passes the just-used password on as the
                        // current password. Result 2 reports that there are no plans. Any other
                        // value counts as a normal login with false, and loading is left to the
                        // view.
                        1 -> {
                            view()?.showLoading(false)
                            view()?.onLoginForceChangePassword(password)
                        }
                        2 -> {
                            view()?.noPlans()
                            view()?.showLoading(false)
                        }
                        else -> view()?.onLoginSuccess(false)
                    }
                }) { e ->
                    if (e is RetrofitException) {
                        Timber.e("Login error. Code:" + e.errorCode)
                        // Example: errorCode 401 gives the invalid-credentials message, 404 gives
                        // user not found, and any other code, such as 500, gives the generic
                        // error.
                        when (e.errorCode) {
                            ERROR_UNAUTHORIZED -> view()?.showLoginResponseErrorInvalid()
                            ERROR_NOT_FOUND -> view()?.userNotFound()
                            else -> view()?.showError()
                        }
                    } else {
                        // Failures that are not a RetrofitException are logged and sent to
                        // Crashlytics before the generic error is shown.
                        Timber.e(e.message)
                        e.sendReportToCrashlytics()
                        view()?.showError()
                    }
                    // Loading is cleared on every error path, after the specific message.
                    view()?.showLoading(false)
                })
    }

    fun openWebView(url: String) {
        // Example: if url equals the stored tos_url, the title is "Terms of Service". A URL that
        // matches neither stored value gets an empty title, and an unset preference can never
        // match.
        val tosUrl = preferences.getString("tos_url").get()
        val privacyUrl = preferences.getString("privacy_policy_url").get()
        val title = when (url) {
            tosUrl -> "Terms of Service"
            privacyUrl -> "Privacy Policy"
            else -> ""
        }
        view()?.openWebView(title, url)
    }

    fun doForceChangePass(currentPassword: String, newPassword: String) {
        // Uses the same threading as doLogin. On success it calls onLoginSuccess(true), which
        // tells the view apart from an ordinary login's false.
        unsubscribeOnUnbindView(Observable.just(userModel)
                .flatMap { it.changePassword(currentPassword, newPassword) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ v ->
                    Timber.d("Update pass success")
                    view()?.onLoginSuccess(true)

                }) { e ->
                    Timber.e("Update pass error: %s", e.getLocalizedMessage())
                    // A failure that is not an HTTP error (-1) shows the general message.
                    val retrofitError = e as? RetrofitException
                    view()?.showLoading(false)
                    view()?.onForceChangePassFail(retrofitError?.errorCode ?: -1)
                })
    }

    fun updateLoginStatus() {
        userModel.updateLoginStatus(true)
    }

    /**
     * Both URLs must be stored; if either is missing, the view is left unchanged.
     */
    fun completeTermsAndPoliciesLinks() {
        val tosUrl = preferences.getString("tos_url").get()
        val privacyUrl = preferences.getString("privacy_policy_url").get()
        if (tosUrl != null && privacyUrl != null) {
            view()?.setTermsAndPoliciesTextAndLinks(tosUrl, privacyUrl)
        }
    }
}
