package io.mbody360.tracker.track.views

import io.mbody360.tracker.track.models.ConditionValue

/** The day's conditions of the plan, each with its rating. */
interface TrackConditionView : TrackBaseView {
    fun setEntries(entries: List<ConditionValue>)
}
