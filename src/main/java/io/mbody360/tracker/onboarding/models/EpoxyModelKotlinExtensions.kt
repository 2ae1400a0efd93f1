/*
 * Gives EpoxyController a builder-lambda syntax: each helper creates a generated model, configures
 * it with the lambda and adds it to the controller.
 */
package io.mbody360.tracker.onboarding.models

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.avatarMessageView(
    modelInitializer: AvatarMessageViewModelBuilder.() -> Unit
) {
    AvatarMessageViewModel_().apply(modelInitializer).addTo(this)
}


inline fun EpoxyController.goalInputView(
    modelInitializer: GoalInputViewModelBuilder.() -> Unit
) {
    GoalInputViewModel_().apply(modelInitializer).addTo(this)
}
