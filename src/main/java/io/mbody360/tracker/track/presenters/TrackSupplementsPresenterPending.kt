package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the supplements issue brings in the first-commit TrackSupplementsPresenter.kt
 * (build-excludes.txt): delete this file when removing that one from the list.
 */
@Suppress("UNUSED_PARAMETER")
class TrackSupplementsPresenter(dayNumber: Int, model: TrackModel)
