/*
 * Callbacks for a quick-links screen: fasting time as a number with its label, water servings
 * against a goal, read-only state and sync or change notices.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.model.EMBNutrition

interface QuickLinksView {

    fun setFastingTime(currentFastingTime: Pair<Float, String>)
    fun setReadOnly(isReadOnly: Boolean)

    fun setWaterData(servings: Int,
        waterGoal: Float,
        readOnly: Boolean,
        nutrition: EMBNutrition,
        mealId: Long)

    fun syncFinished()
    fun notifyChange()
}
