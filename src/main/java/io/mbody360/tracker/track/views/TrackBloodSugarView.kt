package io.mbody360.tracker.track.views

import io.mbody360.tracker.db.entity.relations.BloodSugarEntryWithDayMoment

/** View contract for the list of blood sugar readings. */
interface TrackBloodSugarView {
    fun setEntries(entries: List<BloodSugarEntryWithDayMoment>)
}
