package io.mbody360.tracker.googlefit

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import javax.inject.Inject

class GoogleFitSDK @Inject constructor() {

    // Shells for MainPresenter.importFromGoogleFit; the profile issue (#11) writes the sign-in and
    // the fitness read.
    fun connect(): GoogleFitSDK = this

    fun fitnessData(track: TrackWithClientAndPlan) {
    }

    // Shells for TrackMovementActivity, until the profile issue's sign-in lands.
    fun init(activity: android.app.Activity) {
    }

    fun isConnected(): Boolean = false

    fun disconnect() {
    }

    fun disable() {
    }

    interface GoogleFitResponseListener {
        fun onResultSucceed(googleFitValues: List<GoogleFitValue>)
        fun onResultFailed()
    }
}
