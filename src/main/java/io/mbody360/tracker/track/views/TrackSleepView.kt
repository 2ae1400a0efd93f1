/*
 * Contract for a sleep screen that receives a rating scale and one sleep entry.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBSleepDayEntry
import io.mbody360.tracker.track.others.ScaleItem

interface TrackSleepView {
    fun setScaleItems(items: List<ScaleItem>)
    fun setEntry(entry: EMBSleepDayEntry)
}
