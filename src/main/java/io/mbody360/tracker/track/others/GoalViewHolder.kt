/*
 * Fills one TextView with either a prompt to set a goal or the progress against the goal's value,
 * formatted by InputHelper for the goal's input type. row builds that TextView, and the holder
 * must be given one because itemView is cast to TextView.
 */
package io.mbody360.tracker.track.others

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.R
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.ui.other.InputHelper

/**
 * A track screen's goal row: the day's progress of the goal, or, while the goal has no value, an
 * invitation to set one (a tap opens the goals).
 */
class GoalViewHolder(itemView: View, private val listener: EmptyClickListener?) : RecyclerView.ViewHolder(itemView) {

    interface EmptyClickListener {
        fun onSetGoalClicked()
    }

    private val text: TextView = itemView as TextView

    fun bind(goal: TrackedGoal?, goalName: String?, progress: Float, inputHelper: InputHelper, readOnly: Boolean) {
        val context = itemView.context
        // A goal whose value is 0 or below counts as not set, as does a null goal; goalName comes
        // separately and is shown as empty when null.
        if (goal == null || goal.goalValue <= 0f) {
            text.text = context.getString(R.string.track_goal_empty, goalName.orEmpty())
            text.setOnClickListener { if (!readOnly) listener?.onSetGoalClicked() }
        } else {
            // A goal without a type falls back to input type number 0; for example, a progress of
            // 5 and a value of 8 are each formatted for that type into track_goal_progress.
            val type = io.mbody360.tracker.model.EMBInputType.fromNumber(goal.goalType()?.inputType ?: 0)
            text.text = context.getString(R.string.track_goal_progress, goalName.orEmpty(),
                inputHelper.formattedValue(type, progress), inputHelper.formattedValue(type, goal.goalValue))
            text.setOnClickListener { if (!readOnly) listener?.onSetGoalClicked() }
        }
    }

    companion object {
        @JvmStatic
        fun row(parent: ViewGroup): View = TextView(parent.context).apply {
            id = R.id.track_goal
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is in raw pixels and is not scaled by density.
            setPadding(32, 24, 32, 24)
        }
    }
}
