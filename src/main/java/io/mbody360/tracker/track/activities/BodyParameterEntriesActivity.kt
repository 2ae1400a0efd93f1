/*
 * Generic base for screens that list one day's readings of a body parameter, typed by the row item
 * T. Subclasses supply the presenter, title, input type, a fresh item, the reading inside an item
 * and its row text. A row tap or the next button asks the presenter for day moments, and
 * setDayMoments builds the edit dialog from them. Confirming submits the item at once, and
 * cancelling reloads the list.
 */
package io.mbody360.tracker.track.activities

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBCustomBodyParameterEntry
import io.mbody360.tracker.model.EMBCustomBodyParameterEntryWithValue
import io.mbody360.tracker.model.EMBDayMoment
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.track.adapters.RowsAdapter
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.others.TimePickerFragment
import io.mbody360.tracker.track.presenters.CustomBodyParameterPresenter
import io.mbody360.tracker.track.views.TrackCustomBodyParameterView
import io.mbody360.tracker.ui.dialogs.ControllerDialog
import io.mbody360.tracker.ui.dialogs.controllers.MinMaxDialogController
import io.mbody360.tracker.ui.other.InputHelper

/**
 * The day's readings of one custom body parameter (blood pressure, blood sugar, temperature). The
 * toolbar's next button adds a reading, a tap on a row edits it; both open MinMaxDialogController
 * in a dialog, whose Save keeps a valid reading and refuses one out of range.
 */
abstract class BodyParameterEntriesActivity<T : Any> : TrackBaseActivity(), TrackCustomBodyParameterView<T> {

    abstract val entriesPresenter: CustomBodyParameterPresenter<T>

    @get:StringRes
    abstract val titleRes: Int

    abstract val inputType: Int

    /**
     * Subclasses whose readings use another unit family, such as blood sugar, override these two
     * so the dialog converts with their values.
     */
    open val dialogUnitSystem: EMBUnitSystem get() = unitSystem

    open val dialogInputHelper: InputHelper get() = inputHelper

    abstract fun newEntry(): T

    /**
     * Maps a row item to the reading shown and checked in the dialog; for a wrapper item it is the
     * inner entry.
     */
    abstract fun readingOf(item: T): EMBCustomBodyParameterEntry

    abstract fun loadEntries()

    abstract fun rowText(item: T): CharSequence

    /**
     * Called just before the presenter's entry is set and submitted, so a subclass can pass extra
     * state such as whether the item is new.
     */
    open fun onEntryConfirmed(entry: T, isNew: Boolean) {}

    /**
     * Built at construction, so TrackBaseActivity.onCreate can attach it through adapter; a tap
     * opens the edit dialog for that item unless the day is read-only.
     */
    val rows = RowsAdapter(mutableListOf<T>(), { rowText(it) }, { item, _ ->
        if (!isReadOnly) entriesPresenter.getDayMoments(item, false)
    })

    override val adapter get() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillToolbar(getString(titleRes), true)
        setNextVisibility(View.VISIBLE)
        // Runs after super.onCreate, when injection is done, so entriesPresenter is ready; true
        // marks the fresh item as new.
        setNextListener { if (!isReadOnly) entriesPresenter.getDayMoments(newEntry(), true) }
    }

    override fun setDayMoments(dayMoments: List<EMBDayMoment>, entry: T, isNew: Boolean) {
        val reading = readingOf(entry)
        val controller = MinMaxDialogController(dialogUnitSystem, dialogInputHelper, inputType)
        controller.entry = reading
        controller.dayMoments = dayMoments
        controller.timeClickedListener = { hour, minute ->
            TimePickerFragment.openDialog(hour, minute,
                TimePickerDialog.OnTimeSetListener { _, h, m -> controller.setHour(h, m) }, supportFragmentManager)
        }
        val dialog = ControllerDialog(this, controller)
        dialog.initializeWithTitle(titleRes)
        dialog.showNegativeButtonWithText(getString(R.string.cancel))
        dialog.showPositiveButtonWithText(getString(R.string.body_save))
        dialog.setPositiveButtonListener {
            // isEntryValid reads the value with !!, so a reading without one is refused first.
            if ((reading !is EMBCustomBodyParameterEntryWithValue || reading.value != null) && controller.isEntryValid()) {
                onEntryConfirmed(entry, isNew)
                entriesPresenter.entry = entry
                entriesPresenter.submitChanges()
                dialog.dismiss()
            } else {
                // Invalid input leaves the dialog open, since dismiss is only called on success.
                Toast.makeText(this, R.string.body_entry_invalid, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.setNegativeButtonListener {
            dialog.dismiss()
            // The controller was given the row's own reading object, so reloading drops whatever
            // the dialog changed in it.
            loadEntries()
        }
        dialog.show()
    }

    /** Readings are saved from the dialog, so back only leaves. */
    override fun onBackPressed() {
        finish()
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        progress.visibility = View.GONE
        loadEntries()
    }


    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {}

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {}
}
