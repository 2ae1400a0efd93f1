package io.mbody360.tracker.fitbit

import rx.Observable
import javax.inject.Inject

/**
 * Fitbit import. Only the member the main screen calls is here so far; the profile issue (#11)
 * writes the import itself (authorize URL, token, daily activity into exercise entries).
 */
class FitbitSDK @Inject constructor() {

    fun importFitbitData(): Observable<Unit> = Observable.empty()
}
