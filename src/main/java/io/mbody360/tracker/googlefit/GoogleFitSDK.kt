package io.mbody360.tracker.googlefit

class GoogleFitSDK {

    interface GoogleFitResponseListener {
        fun onResultSucceed(googleFitValues: List<GoogleFitValue>)
        fun onResultFailed()
    }
}
