/*
 * One hand-written adapter shows the goal row and, once the entry has loaded, the minutes row. Its
 * contents come from four fields that the view callbacks set before redrawing. setTrackEntry asks
 * MeditationPresenter for the entry and setEntry fills in the minutes. A tap on the minutes row
 * opens an InputDialog, and its save passes the value to updateMinutes and shows it at once. Goal
 * callbacks are applied through runOnUiThreadIfAlive. Setting a goal opens GoalsActivity, and
 * returning from it reloads the goal.
 */
package io.mbody360.tracker.track.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBMeditationDayEntry
import io.mbody360.tracker.more.ui.activities.GoalsActivity
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.others.GoalViewHolder
import io.mbody360.tracker.track.presenters.MeditationPresenter
import io.mbody360.tracker.track.views.TrackMeditationView
import io.mbody360.tracker.ui.adapters.BaseItemHolder
import io.mbody360.tracker.ui.adapters.InputItem
import io.mbody360.tracker.ui.adapters.TimeInputItemHolder
import io.mbody360.tracker.ui.dialogs.InputDialog
import javax.inject.Inject

/** The day's meditation: its goal and the minutes meditated (typed in a dialog), saved on back. */
class TrackMeditationActivity : TrackBaseActivity(), TrackMeditationView,
    BaseItemHolder.InputActionListener<InputItem>, GoalViewHolder.EmptyClickListener {

    @Inject
    lateinit var presenter: MeditationPresenter

    private var readOnly = false
    private var goal: TrackedGoal? = null
    private var goalName: String? = null
    /**
     * Null until setEntry; while it is null, only the goal row exists.
     */
    private var minutes: Float? = null

    override val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = if (minutes == null) 1 else 2

        // The view type packs the position and the read-only flag, so position 1 on a read-only
        // day gives 3. Holders take readOnly when they are built, so a change of the flag changes
        // the type and makes RecyclerView build new holders instead of reusing old ones.
        override fun getItemViewType(position: Int) = position * 2 + if (readOnly) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType / 2 == 0) GoalViewHolder(GoalViewHolder.row(parent), this@TrackMeditationActivity)
            else TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, this@TrackMeditationActivity, unitSystem, false)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The goal row also gets the minutes, 0 before they load.
            if (holder is GoalViewHolder) holder.bind(goal, goalName, minutes ?: 0f, inputHelper, readOnly)
            else (holder as TimeInputItemHolder).bind(MinutesItem(getString(R.string.meditation_minutes), minutes ?: 0f))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A theme must be set before any view is inflated, so it comes before super.onCreate.
        setTheme(R.style.ItemBackgroundTheme_Yellow)
        super.onCreate(savedInstanceState)
    }

    override fun setup(component: TrackComponent) {
        component.inject(this)
        fillToolbar(getString(R.string.track_meditation), true)
        setPresenter(presenter)
    }

    override fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        // A full redraw is needed because every view type changes with the flag.
        adapter.notifyDataSetChanged()
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        presenter.getEntry()
    }

    override fun setEntry(entry: EMBMeditationDayEntry) {
        // A missing value shows as 0 minutes, and from here on the list has two rows.
        minutes = (entry.minutes ?: 0).toFloat()
        progress.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    override fun setTrackDay(dayNumber: Int, pageCount: Int) {
        setToolbarTitle(getString(R.string.track_meditation) + " · " + getString(R.string.track_day_of, dayNumber, pageCount))
    }

    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {
        // The field write and the redraw run together in one Runnable.
        runOnUiThreadIfAlive(Runnable { this.goalName = goalName; adapter.notifyDataSetChanged() })
    }

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {
        runOnUiThreadIfAlive(Runnable { goal = trackedGoal; adapter.notifyDataSetChanged() })
    }


    override fun onSetGoalClicked() {
        startActivityForResult(Intent(this, GoalsActivity::class.java), 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the goals screen reloads the goal, whatever its result code.
        if (requestCode == 101) presenter.reloadGoal()
    }

    override fun onItemClicked(item: InputItem, unit: String, value: Float, position: Int) {
        val dialog = InputDialog(this)
        dialog.setData(unit, item.inputType(), value)
        dialog.initializeWithTitle(item.label())
        dialog.showPositiveButtonWithText(getString(R.string.save))
        // The value is read from the dialog when save is pressed, not when the dialog opens.
        dialog.setPositiveButtonListener { onSaveItem(item, dialog.getValue(), position) }
        dialog.show()
    }

    override fun onSaveItem(item: InputItem, neutralValue: Float, position: Int) {
        // The presenter is told first. Then the local value and both rows are updated, so the goal
        // row shows the new minutes without waiting for a reload.
        presenter.updateMinutes(neutralValue)
        minutes = neutralValue
        adapter.notifyDataSetChanged()
    }

    /** The minutes row. */
    private class MinutesItem(private val label: String, private val minutes: Float) : InputItem {
        override fun iconName(): String? = null
        override fun label() = label
        override fun isDialogTracking() = true
        override fun inputType() = EMBInputType.EMBInputTypeMinutes.number
        override fun value() = minutes
        override fun itemTags() = "(meditation)"
        /**
         * Zero minutes count as no value.
         */
        override fun hasValue() = minutes > 0
        override fun hasSummary() = false
        override fun summary() = ""
    }
}
