package io.mbody360.tracker.onboarding.adapters

import android.net.Uri
import com.airbnb.epoxy.TypedEpoxyController
import com.squareup.picasso.Picasso
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.more.ui.models.GoalValue
import io.mbody360.tracker.onboarding.models.avatarMessageView
import io.mbody360.tracker.onboarding.models.goalInputView
import io.mbody360.tracker.ui.other.InputHelper

/**
 * The onboarding goals list: the practitioner's message, then one row a goal. onFavouriteChange
 * gets (goal, checked, position, limitReached).
 */
class OnboardingGoalsController(
    private val practitionerPhoto: Uri,
    private val message: String,
    private val picasso: Picasso,
    private val units: EMBUnitSystem,
    private val inputHelper: InputHelper,
    private val onValueChange: (Int, Float) -> Unit,
    private val onFavouriteChange: (GoalValue, Boolean, Int, Boolean) -> Unit
) : TypedEpoxyController<List<GoalValue>>() {

    var readOnly = false

    private var goals: MutableList<GoalValue> = mutableListOf()

    override fun buildModels(data: List<GoalValue>) {
        goals = data.toMutableList()
        CURRENT_FAVS = goals.count { it.isFavourite }
        avatarMessageView {
            id("message")
            picasso(picasso)
            photo(practitionerPhoto)
            message(message)
        }
        data.forEachIndexed { position, goal ->
            goalInputView {
                id(goal.typeId())
                readOnly(readOnly)
                units(units)
                current(goal)
                inputHelper(inputHelper)
                onValueChangeListener { onValueChange(position, it) }
                onFavouriteChangeListener { checked, limitReached, count ->
                    if (!limitReached) CURRENT_FAVS = count
                    onFavouriteChange(goals[position], checked, position, limitReached)
                }
            }
        }
    }

    /** Keeps the goal as the presenter last answered it, without rebuilding the shown rows. */
    fun updateGoal(position: Int, goal: GoalValue) {
        goals[position] = goal
        CURRENT_FAVS = goals.count { it.isFavourite }
    }

    companion object {
        /** The number of favourite goals now (GoalInputView allows at most three). */
        var CURRENT_FAVS = 0
    }
}
