package io.mbody360.tracker.googlefit

/**
 * Minutes of one activity (the exercise's class tag, e.g. WALKING) on one day of a track, read
 * from Google Fit. Open, so Java listeners can take List<? extends GoogleFitValue>.
 */
open class GoogleFitValue(val dayNumber: Int, val classTag: String, val minutes: Int)
