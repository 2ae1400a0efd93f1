package io.mbody360.tracker.googlefit

/**
 * One day's activity read from Google Fit.
 */
data class GoogleFitValue(val dayNumber: Int, val minutes: Int)
