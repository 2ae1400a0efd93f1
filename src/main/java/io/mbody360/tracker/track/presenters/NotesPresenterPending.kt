package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.main.others.TimeHelper

/**
 * Stand-in so TrackModule compiles until the notes issue writes NotesPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class NotesPresenter(dayNumber: Int, model: TrackModel, timeHelper: TimeHelper)
