package io.mbody360.tracker.ui.dialogs.holders

import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.ui.other.InputHelper

/**
 * The servings of one nutrition in one meal of a day, as the servings view edits them: the count
 * (changed in place by the view), the day's goal and what the view shows them with.
 */
class ServingHolder(
    private var servings: Int,
    val goal: Float,
    val mealId: Long,
    val nutrition: EMBNutrition,
    val unitSystem: EMBUnitSystem,
    val inputHelper: InputHelper,
    val urlCreator: UrlCreator,
    val isReadOnly: Boolean,
    val onIcon: String?,
    val addIcon: String?,
    val isOnPlan: Boolean
) {
    fun getInitialServings(): Int = servings

    fun setServings(value: Int) {
        servings = value.coerceAtLeast(0)
    }
}
