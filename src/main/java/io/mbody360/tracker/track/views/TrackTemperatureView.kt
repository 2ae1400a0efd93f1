/*
 * Contract for a temperature screen that displays a list of entries.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBTemperatureEntry

interface TrackTemperatureView {
    fun setEntries(entries: List<EMBTemperatureEntry>)
}
