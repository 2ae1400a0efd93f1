package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the meditation issue writes MeditationPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class MeditationPresenter(dayNumber: Int, model: TrackModel)
