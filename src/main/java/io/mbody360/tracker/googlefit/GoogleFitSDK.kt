package io.mbody360.tracker.googlefit

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import javax.inject.Inject

class GoogleFitSDK @Inject constructor() {

    // Shells for MainPresenter.importFromGoogleFit; the profile issue (#11) writes the sign-in and
    // the fitness read.
    fun connect(): GoogleFitSDK = this

    fun fitnessData(track: TrackWithClientAndPlan) {
    }

    interface GoogleFitResponseListener {
        fun onResultSucceed(googleFitValues: List<GoogleFitValue>)
        fun onResultFailed()
    }
}
