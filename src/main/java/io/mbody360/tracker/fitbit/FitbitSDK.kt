package io.mbody360.tracker.fitbit

import android.content.Intent
import android.net.Uri
import rx.Observable
import javax.inject.Inject

/**
 * Fitbit's web API as the app uses it. Written here as far as the onboarding wearables page needs
 * it (the redirect's token); the authorisation URL and the data import belong to the profile's
 * Fitbit work and are not written yet.
 */
class FitbitSDK @Inject constructor() {

    fun getAuthorizeUrl(): String = TODO("Fitbit authorisation: written with the profile's Fitbit import")

    fun importFitbitData(): Observable<*> = TODO("Fitbit import: written with the profile's Fitbit import")

    /**
     * The OAuth redirect carries the token in its fragment (implicit grant); it is handed on as a
     * Uri whose query holds access_token. A redirect without a token is an error.
     */
    fun processFitbitToken(intent: Intent, onToken: (Uri) -> Unit, onError: () -> Unit, onComplete: () -> Unit) {
        val data = intent.data ?: return
        val params = Uri.parse("?" + (data.encodedFragment ?: data.encodedQuery ?: ""))
        if (params.getQueryParameter("access_token").isNullOrBlank()) onError() else onToken(params)
        onComplete()
    }
}
