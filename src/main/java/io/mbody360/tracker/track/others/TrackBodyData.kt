package io.mbody360.tracker.track.others

import io.mbody360.tracker.db.entity.relations.PainIndexScaleWithPlan
import io.mbody360.tracker.ui.adapters.InputItem

/** What the body screen lists: the plan's pain scale and the rows of the day's body parameters. */
data class TrackBodyData(val painValue: List<PainIndexScaleWithPlan>, val bodyValues: List<InputItem>)
