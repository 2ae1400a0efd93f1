package io.mbody360.tracker.extensions

import timber.log.Timber

/**
 * Reports a non-fatal error. Crashlytics cannot be had here: this stand-in logs the error instead.
 */
fun Throwable.sendReportToCrashlytics() {
    Timber.e(this, "Non-fatal error")
}
