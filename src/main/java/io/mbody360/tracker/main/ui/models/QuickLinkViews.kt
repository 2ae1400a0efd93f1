/*
 * Three LinearLayouts build their children in code and expose them as public vals, which the
 * quick-link models fill in `bind`. Of the three, only the fasting view decides anything for
 * itself: which of its rows show.
 */
package io.mbody360.tracker.main.ui.models

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.main.others.TimeHelper

/** Header row of a quick link: icon and title; a tap expands or collapses the link. */
class QuickLinkHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val icon = ImageView(context)
    val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 72 by 72 is in raw pixels; no density is applied.
        addView(icon, LayoutParams(72, 72))
        addView(title)
    }
}

/** The fasting link's body: time fasted against the goal, start/stop, or the set-goal prompt. */
class QuickLinkFastingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val title = TextView(context).apply { setText(R.string.quick_link_fasting_title) }
    val time = TextView(context).apply { id = R.id.quick_fasting_time }
    val start = Button(context).apply { id = R.id.quick_fasting_start; setText(R.string.track_fasting_start) }
    val stop = Button(context).apply { id = R.id.quick_fasting_stop; setText(R.string.track_fasting_stop) }
    val editGoal = Button(context).apply { id = R.id.quick_fasting_goal; setText(R.string.quick_link_set_goal) }

    init {
        orientation = VERTICAL
        listOf(title, time, start, stop, editGoal).forEach { addView(it) }
    }

    /**
     * Time shows only when a goal exists. Start shows with a goal, editable and not running; stop
     * shows with a goal, editable and running; the set-goal button shows only without a goal. For
     * example, goalSet, not readOnly and running shows the time and stop. readOnly hides both
     * start and stop.
     */
    fun show(goalMinutes: Float, seconds: Float, goalSet: Boolean, running: Boolean, readOnly: Boolean, endedText: String?) {
        val helper = TimeHelper()
        time.visibility = if (goalSet) View.VISIBLE else View.GONE
        // The goal comes in minutes and the time in seconds, so a goal of 90 is passed as 5400.
        // The text is set even when the row is hidden.
        time.text = context.getString(R.string.quick_link_fasting_time,
            helper.convertSecondsToHHmmssString(seconds), helper.convertSecondsToHHmmssString(goalMinutes * 60))
        // The ended text goes on its own line, and only when it is non-empty.
        if (!endedText.isNullOrEmpty()) time.append("\n" + endedText)
        start.visibility = if (goalSet && !readOnly && !running) View.VISIBLE else View.GONE
        stop.visibility = if (goalSet && !readOnly && running) View.VISIBLE else View.GONE
        editGoal.visibility = if (goalSet) View.GONE else View.VISIBLE
    }
}

/** The water link's body: servings of the day against the goal, with add and remove. */
class ServingsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val count = TextView(context).apply { id = R.id.quick_servings_count }
    val remove = Button(context).apply { id = R.id.quick_servings_remove; text = "-" }
    val add = Button(context).apply { id = R.id.quick_servings_add; text = "+" }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The order is remove, then count, then add, left to right.
        addView(remove)
        addView(count)
        addView(add)
    }
}
