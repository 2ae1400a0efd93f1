/*
 * Drives a goals page: read-only mode, the list, one changed row, back navigation and favourite
 * errors.
 */
package io.mbody360.tracker.more.ui.views

import io.mbody360.tracker.more.ui.models.GoalValue

interface GoalsView {
    fun setReadOnly(isReadOnly: Boolean)
    fun showItems(items: List<GoalValue>)
    fun goalUpdated(position: Int, goal: GoalValue)
    fun navigateBack()
    fun setFavouritesError()
}
