package io.mbody360.tracker.track.models

import io.mbody360.tracker.model.EMBMeal

/** A meal of the day as the meals screen lists it. */
class MealValue(val meal: EMBMeal) {
    /** Meals tagged (as_needed) are not part of the day's list. */
    val isNotAsNeeded: Boolean
        get() = meal.tags?.contains("(as_needed)") != true
}
