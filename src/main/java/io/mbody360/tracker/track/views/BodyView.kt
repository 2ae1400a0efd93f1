package io.mbody360.tracker.track.views

import io.mbody360.tracker.track.others.TrackBodyData
import io.mbody360.tracker.ui.adapters.InputItem

/** The body screen: the plan's body parameters of the day, the goals shown, the biomarkers menu. */
interface BodyView : TrackBaseView {
    fun showOrHideGoals(showWeightGoal: Boolean, showSleepGoal: Boolean)

    fun showBiomarkersMenu()

    fun showBiomarkersDialog()

    /** A row whose value changed (or null when the day has no such row). */
    fun onValueChanged(value: InputItem?)

    fun setTrackData(data: TrackBodyData)
}
