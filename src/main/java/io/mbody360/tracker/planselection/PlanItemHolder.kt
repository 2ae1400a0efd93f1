package io.mbody360.tracker.planselection

import android.net.Uri
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan

/**
 * One track offered on the plan selection screen.
 */
class PlanItemHolder(
    val track: TrackWithClientAndPlan,
    val startDate: String,
    val endDate: String,
    val isActivated: Boolean,
    val practitionerPhoto: Uri
)
