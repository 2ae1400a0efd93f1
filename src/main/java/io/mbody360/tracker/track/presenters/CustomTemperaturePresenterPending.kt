package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the body screens issue brings in the first-commit CustomTemperaturePresenter.kt
 * (build-excludes.txt): delete this file when removing that one from the list.
 */
@Suppress("UNUSED_PARAMETER")
class CustomTemperaturePresenter(dayNumber: Int, model: TrackModel)
