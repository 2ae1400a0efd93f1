package io.mbody360.tracker.fitbit

import com.f2prateek.rx.preferences.RxSharedPreferences
import javax.inject.Inject

/** The Fitbit account linked to the app: its access token, kept in pref fitbit_token. */
class FitbitModel @Inject constructor(private val preferences: RxSharedPreferences) {

    private val token get() = preferences.getString("fitbit_token")

    fun isFitbitAccountConfigured(): Boolean = !token.get().isNullOrBlank()

    fun token(): String? = token.get()

    fun saveToken(fitbitToken: String?) = token.set(fitbitToken)

    fun clearFitbitAccountInfo() {
        token.delete()
        preferences.getLong("fitbit_last_accessed").delete()
    }
}
