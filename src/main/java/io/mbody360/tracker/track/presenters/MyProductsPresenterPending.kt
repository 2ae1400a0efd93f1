package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the medication issue writes MyProductsPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class MyProductsPresenter(dayNumber: Int, model: TrackModel)
