/*
 * Backs the onboarding screen where the user turns on push notifications, Fitbit and Google Fit
 * imports. bindView sets the view's toggles from stored preferences and the Fitbit model, and the
 * public methods then react to view actions and report back through view(), which may be null.
 * Server and database work runs on the io scheduler, and results arrive on the Android main
 * thread. Fitbit linking takes two calls: importFitbit opens the authorize URL, and
 * processFitbitToken handles the returning intent. For Google Fit, importGoogleFit hands the
 * current track to the view, and saveGoogleFitValues stores the fetched values and then marks the
 * import done.
 */
package io.mbody360.tracker.onboarding.presenters

import android.content.Intent

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.fitbit.FitbitModel
import io.mbody360.tracker.fitbit.FitbitSDK
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.googlefit.GoogleFitValue
import io.mbody360.tracker.onboarding.views.OnboardingWearablesView
import io.mbody360.tracker.ui.presenters.Presenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

open class OnboardingWearablesPresenter(protected val userModel: UserModel, private val pushNotificationsEnabled: Preference<Boolean>, private val deviceToken: Preference<String>, private val fitbitModel: FitbitModel, protected val preferences: RxSharedPreferences, private val fitbitSDK: FitbitSDK) : Presenter<OnboardingWearablesView>() {
    override fun bindView(view: OnboardingWearablesView) {
        super.bindView(view)
        // The !! needs the preference to yield a non-null value here, since a null would throw.
        view.setPushNotificationsChecked(pushNotificationsEnabled.get()!!)
        view.setFitbitChecked(fitbitModel.isFitbitAccountConfigured())
        // The Google Fit toggle shows only whether the key has been stored at all, not the boolean
        // stored under it.
        view.setGoogleFitChecked(preferences.getBoolean("google_fit_integration").isSet)
        view.renderView()
    }

    fun importFitbit(from: String) {
        // Does nothing when an account is already configured. The origin is stored under
        // "fitbit_from" before the view leaves for authorization.
        if (!fitbitModel.isFitbitAccountConfigured()) {
            preferences.getString("fitbit_from").set(from)
            val url = fitbitSDK.getAuthorizeUrl()
            view()?.openFitbitAuth(url)
        }
    }

    private fun saveFitbitToken(fitbitToken: String?) {
        fitbitModel.saveToken(fitbitToken)
    }

    /**
     * The subscription is not passed to unsubscribeOnUnbindView, so it outlives the view. Success
     * is ignored and errors are only logged.
     */
    private fun getFitbitData() {
        Observable.just(fitbitSDK)
                .flatMap { it.importFitbitData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}
                        , { Timber.e(it, "Error: importing fitbit") })
    }

    fun resetFitbit() {
        fitbitModel.clearFitbitAccountInfo()
    }

    fun enablePushNotifications() {
        // Without a stored token, requestDeviceToken asks the view for one. renewDeviceToken then
        // stores it and calls back here.
        if (pushNotificationsEnabled.isSet && pushNotificationsEnabled.get() == true) return
        if (deviceToken.isSet) {
            unsubscribeOnUnbindView(Observable.just(userModel)
                    .flatMap { it.enablePushNotifications(deviceToken.get()) }
                    .flatMap { userModel.getCurrentTrack() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The flag is set only after the server call and the current-track fetch
                        // have both succeeded. The fetched track goes to the view.
                        pushNotificationsEnabled.set(true)
                        view()?.stopLoadingPushNotification()
                        view()?.pushNotificationsEnabled(it)
                    },
                            {
                                Timber.d("Error : %s", it.toString())
                                view()?.stopLoadingPushNotification()
                                view()?.cancelEnablePushNotification()
                            }))
        } else {
            view()?.requestDeviceToken()
        }
    }

    fun renewDeviceToken(token: String?) {
        // Null or blank tokens are dropped silently, and no new request is made.
        if (token != null && !token.isBlank()) {
            deviceToken.set(token)
            enablePushNotifications()
        }
    }

    fun disablePushNotifications() {
        // This changes only the local flag and makes no server call.
        pushNotificationsEnabled.set(false)
    }

    fun importGoogleFit() {
        // Runs only when the user model reports Google Fit as disabled.
        if (!isGoogleFitEnabled())
            Observable.just(userModel)
                    .flatMap { it.getCurrentTrack() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view()?.importFromGoogleFit(it.track)
                    },
                            { Timber.e(it.message) })
    }

    private fun saveGoogleFitValue(value: GoogleFitValue): Observable<Unit> {
        // The current track is fetched again for every value. No scheduler is set here, so the
        // work runs where the caller subscribes.
        return Observable.just(userModel)
                .flatMap { it.getCurrentTrack() }
                .map {
                    it.track.saveGoogleFitValue(userModel.db, value, it.duration)
                }
    }

    fun resetGoogleFit() {
        Observable.just(userModel)
                .map { it.resetGoogleFit() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view()?.resetGoogleFit() }, { Timber.e(it.message) })
    }

    private fun googleImportDone() {
        Observable.just(userModel)
                .map { it.googleImportDone() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view()?.googleImportDone() }, { Timber.e(it.message) })
    }

    fun processFitbitToken(intent: Intent) {
        // Callbacks: token received, error, and completion
        fitbitSDK.processFitbitToken(intent, { uri ->
            saveFitbitToken(uri.getQueryParameter("access_token"))
            getFitbitData()
            view()?.setFitbitChecked(true)
        }, {
            view()?.showFitbitError()
            view()?.setFitbitChecked(false)
        }, {
            view()?.renderView()
        })

    }


    private fun isGoogleFitEnabled(): Boolean = userModel.isGoogleFitEnabled()

    fun importFromGoogleFit(sdk: GoogleFitSDK) {
        // With no subscribeOn, the track fetch and sdk.fitnessData start on the calling thread.
        // Errors are logged and reported to the view.
        Observable.just(userModel)
                .flatMap { userModel.getCurrentTrack() }
                .map { sdk.fitnessData(it) }
                .subscribe({}, {
                    Timber.e(it.message)
                    view()?.googleFitError()
                })
    }

    fun saveGoogleFitValues(googleFitValues: List<GoogleFitValue>) {
        // toList waits for every save, so googleImportDone runs once, after all saves succeed. Any
        // failure skips it and shows the error instead. An empty list still reaches
        // googleImportDone.
        Observable.from(googleFitValues)
                .flatMap { saveGoogleFitValue(it) }.toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Import done. Setting defaults")
                    googleImportDone()
                }, {
                    Timber.e(it.message)
                    view()?.googleFitError()
                })
    }


}
