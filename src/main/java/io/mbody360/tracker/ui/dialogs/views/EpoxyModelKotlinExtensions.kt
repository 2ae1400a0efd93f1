/*
 * Let an EpoxyController declare dialog input rows inline: each helper makes the model, runs the
 * caller's block on it to set its props, then adds it to the controller.
 */
package io.mbody360.tracker.ui.dialogs.views

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.inputDialogView(
    modelInitializer: InputDialogViewModelBuilder.() -> Unit
) {
    // The block runs before addTo, so the id and props are already set when the model joins the
    // controller.
    InputDialogViewModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.inputDoubleDialogView(
    modelInitializer: InputDoubleDialogViewModelBuilder.() -> Unit
) {
    InputDoubleDialogViewModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.inputTextView(
    modelInitializer: InputTextViewModelBuilder.() -> Unit
) {
    InputTextViewModel_().apply(modelInitializer).addTo(this)
}
