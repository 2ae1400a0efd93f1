package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the medication issue brings in the first-commit PurchasedProductDetailsPresenter.java
 * (build-excludes.txt): delete this file when removing that one from the list.
 */
@Suppress("UNUSED_PARAMETER")
class PurchasedProductDetailsPresenter(model: TrackModel)
