/*
 * Contract for a meals screen. It receives the day with all of its meal values, or a single meal,
 * which may be null, together with water nutrition, servings and an optional goal.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBTrackDay
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.models.TrackedGoal

interface TrackMealsView {

    fun onMealsRetrieved(
        dayEntry: EMBTrackDay,
        meals: List<MealValue>)

    fun onMealRetrieved(meal: EMBMeal?, waterNutrition: EMBNutrition, waterServings: Int?, goal: TrackedGoal?)
}
