/*
 * Generic view contract that receives the day moments along with one entry of type T, flagged as
 * new or existing.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBDayMoment

interface TrackCustomBodyParameterView<T> {
    fun setDayMoments(dayMoments: List<EMBDayMoment>, entry: T, isNew: Boolean)
}
