/*
 * Builds a vertical list: a day line, then for each goal a text line and a ProgressBar from 0 to
 * 100. updateGoals rebuilds the whole list and keeps each goal's text view, so updateFastingGoal
 * can rewrite just the fasting text. The bars keep the value set at the last rebuild.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.track.models.TrackedGoal

/**
 * The goal slider's page: the day, then one row a goal with the day's progress towards it.
 * A tap anywhere calls the click callback.
 */
class MultiGoalProgressBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val dayText = TextView(context)
    private val rows = mutableListOf<Pair<TrackedGoal, TextView>>()

    init {
        orientation = VERTICAL
        addView(dayText)
    }

    fun updateGoals(goals: List<TrackedGoal>, onClick: () -> Unit) {
        // This clears every child, dayText included, so dayText is added back to stay first.
        removeAllViews()
        rows.clear()
        addView(dayText)
        goals.forEach { goal ->
            val text = TextView(context)
            text.text = goalText(goal, goal.progress)
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = 100
            bar.progress = percent(goal.progress, goal.goalValue)
            addView(text)
            addView(bar)
            rows.add(goal to text)
        }
        setOnClickListener { onClick() }
    }

    /** The running fast: its minutes come from countSecondsGo. */
    fun updateFastingGoal(goal: TrackedGoal) {
        // Only the first fasting row changes, and with no fasting row nothing happens. A
        // countSecondsGo of 5400 gives 90 minutes, which is shown as 1.5.
        rows.firstOrNull { it.first.isFasting }?.let { (_, text) ->
            text.text = goalText(goal, goal.countSecondsGo / 60f)
        }
    }

    fun setCurrentDay(day: Int, planDays: Int) {
        dayText.text = context.getString(R.string.track_day_of, day, planDays)
    }

    /** Fasting is stored in minutes and shown in hours. */
    private fun goalText(goal: TrackedGoal, progress: Float): String {
        // For fasting, progress of 90 minutes and a goal of 960 minutes are shown as "1.5" and "16
        // h".
        val scale = if (goal.isFasting) 60f else 1f
        return context.getString(R.string.track_goal_progress, goal.goalName(), number(progress / scale),
            number(goal.goalValue / scale) + if (goal.isFasting) " h" else "")
    }

    /**
     * 2.0 prints as "2" and 2.5 as "2.5"; %.1f rounds to one decimal using the default locale.
     */
    private fun number(value: Float) = if (value == Math.rint(value.toDouble()).toFloat()) value.toLong().toString() else "%.1f".format(value)

    /**
     * Progress of 30 toward a goal of 120 gives 25. Progress past the goal is capped at 100, and a
     * goal of 0 or less gives 0.
     */
    private fun percent(progress: Float, goal: Float) = if (goal <= 0f) 0 else (progress * 100 / goal).toInt().coerceIn(0, 100)
}
