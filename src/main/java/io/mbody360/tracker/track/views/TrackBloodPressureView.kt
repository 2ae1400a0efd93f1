/*
 * Contract for a blood-pressure screen: it lists entries, range-checks one entry and reports a
 * duplicate time.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBBloodPressureEntry

interface TrackBloodPressureView {
    fun setEntries(entries: List<EMBBloodPressureEntry>)
    fun checkOutOfRange(entry: EMBBloodPressureEntry)
    fun notifyEntryExistsForTime()
}
