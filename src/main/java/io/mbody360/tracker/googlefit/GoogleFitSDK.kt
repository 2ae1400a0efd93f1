package io.mbody360.tracker.googlefit

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan

class GoogleFitSDK {

    interface GoogleFitResponseListener {
        fun onResultSucceed(googleFitValues: List<GoogleFitValue>)
        fun onResultFailed()
    }

    /** Reads the track's days from Google Fit and answers the listener. */
    fun fitnessData(track: TrackWithClientAndPlan): Unit = TODO("Google Fit import: written with the profile's Google Fit work")
}
