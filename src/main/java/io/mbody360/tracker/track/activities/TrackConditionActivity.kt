/*
 * Conditions screen for one day. The presenter's entries fill the rows, and each rating picked in
 * a dialog is written into that row's entry and reported along with the whole list. The day loads
 * through setTrackEntry, which asks the presenter for the condition entries; these arrive in
 * setEntries, which also hides the progress.
 */
package io.mbody360.tracker.track.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.adapters.RowsAdapter
import io.mbody360.tracker.track.models.ConditionValue
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.presenters.ConditionsPresenter
import io.mbody360.tracker.track.views.TrackConditionView
import javax.inject.Inject

/**
 * The plan's conditions of one day, category by category; a tap rates one from 0 to 5. Back saves
 * the ratings that changed (ConditionsPresenter compares them with the loaded ones).
 */
class TrackConditionActivity : TrackBaseActivity(), TrackConditionView {

    @Inject
    lateinit var presenter: ConditionsPresenter

    private val rows = RowsAdapter(mutableListOf<ConditionValue>(), ::rowText, { item, position -> rate(item, position) })

    override val adapter get() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillToolbar(getString(R.string.track_condition), true)
    }

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    /**
     * A condition that has not been rated yet shows 0.
     */
    private fun rowText(item: ConditionValue): CharSequence = "${item.condition.name}: ${item.entry.value ?: 0}"

    /**
     * Read-only days ignore taps. The picked index equals the rating because RATINGS runs from 0
     * without gaps, so the fifth item gives 4.
     */
    private fun rate(item: ConditionValue, position: Int) {
        if (isReadOnly) return
        AlertDialog.Builder(this)
            .setTitle(item.condition.name)
            .setItems(RATINGS.map { it.toString() }.toTypedArray()) { _, which ->
                item.entry.value = RATINGS[which]
                rows.notifyItemChanged(position)
                // The edit already sits in the row's entry object, and the whole list is passed
                // each time.
                presenter.setChanges(rows.items)
            }
            .show()
    }

    override fun setEntries(entries: List<ConditionValue>) {
        progress.visibility = View.GONE
        rows.setItems(entries)
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        presenter.getConditionsEntries()
    }


    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {}

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {}

    companion object {
        /**
         * Six choices, 0 to 5 inclusive.
         */
        private val RATINGS = (0..5).toList()
    }
}
