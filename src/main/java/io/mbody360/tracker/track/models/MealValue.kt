package io.mbody360.tracker.track.models

import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.ui.adapters.InputItem

/**
 * A meal of the day as the meals screen lists it, or one nutrition of a meal with the servings
 * eaten (the meal screen's rows); servingText is the serving text in the user's units.
 */
data class MealValue @JvmOverloads constructor(
    val meal: EMBMeal,
    val nutrition: EMBNutrition? = null,
    val servings: Int = 0,
    var servingText: String? = null
) : InputItem {
    /** Meals tagged (as_needed) are not part of the day's list. */
    val isNotAsNeeded: Boolean
        get() = meal.tags?.contains("(as_needed)") != true

    override fun iconName(): String? = nutrition?.addIcon

    override fun label(): String? = nutrition?.name ?: meal.name

    override fun isDialogTracking(): Boolean = false

    override fun inputType(): Int = EMBInputType.EMBInputTypeDimensionlessInt.number

    override fun value(): Float = servings.toFloat()

    override fun itemTags(): String? = nutrition?.classTag

    override fun hasValue(): Boolean = servings > 0

    override fun hasSummary(): Boolean = servingText != null

    override fun summary(): String? = servingText
}
