package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the medication issue writes RecommendedProductsPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class RecommendedProductsPresenter(dayNumber: Int, model: TrackModel)
