package io.mbody360.tracker.track.views

import io.mbody360.tracker.db.entity.relations.SupplementEntryWithSupplementAndMeal

/** The day's supplements meal by meal, and the plan's store when it has one. */
interface TrackSupplementsView : TrackBaseView {
    fun hasStoreAssociated(hasStore: Boolean)

    fun showECommerce(url: String, unavailableSupplements: String)

    fun setSupplements(supplements: List<SupplementEntryWithSupplementAndMeal>)
}
