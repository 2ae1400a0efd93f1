/*
 * Contract for a meditation screen that displays one day entry.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBMeditationDayEntry

interface TrackMeditationView {
    fun setEntry(entry: EMBMeditationDayEntry)
}
