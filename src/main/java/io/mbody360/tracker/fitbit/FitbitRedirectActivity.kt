package io.mbody360.tracker.fitbit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import io.mbody360.tracker.profile.ProfileActivity

/**
 * Receives Fitbit's authorisation redirect (FitbitSDK.REDIRECT_URI) from the browser and hands it
 * to the screen that asked for it, named by pref fitbit_from ("profile", "movement"); that screen
 * reads the token in onNewIntent (or onCreate).
 */
class FitbitRedirectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = PreferenceManager.getDefaultSharedPreferences(this).getString("fitbit_from", null)
        startActivity(Intent(intent).setClassName(this, SCREENS[from] ?: ProfileActivity::class.java.name)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    companion object {
        private val SCREENS = mapOf(
            "profile" to ProfileActivity::class.java.name,
            "movement" to "io.mbody360.tracker.track.activities.TrackMovementActivity")
    }
}
