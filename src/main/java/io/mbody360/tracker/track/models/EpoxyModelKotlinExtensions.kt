/*
 * Adds a spinner row to an Epoxy controller, configured through a builder lambda.
 */
package io.mbody360.tracker.track.models

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.spinnerView(
    modelInitializer: SpinnerViewModelBuilder.() -> Unit
) {
    SpinnerViewModel_().apply(modelInitializer).addTo(this)
}
