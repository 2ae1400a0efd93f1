package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.main.others.TimeHelper

/**
 * Stand-in so TrackModule compiles until the meals issue writes MealPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class MealPresenter(dayNumber: Int, model: TrackModel, timeHelper: TimeHelper)
