/*
 * Blood pressure list built on BodyParameterEntriesActivity, where each item is its own reading.
 * Rows show the time, systolic over diastolic and the unit, with each value formatted for the
 * user's unit system. Before each submit the presenter learns whether the reading is new, and it
 * reports high readings and time clashes back through the view.
 */
package io.mbody360.tracker.track.activities

import android.widget.Toast
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBBloodPressureEntry
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.presenters.CustomBloodPressurePresenter
import io.mbody360.tracker.track.views.TrackBloodPressureView
import io.mbody360.tracker.ui.dialogs.MessageDialog
import io.mbody360.tracker.utils.getValue
import javax.inject.Inject

/** The day's blood pressure readings (systolic/diastolic at a time); uploaded when leaving. */
class TrackBloodPressureActivity : BodyParameterEntriesActivity<EMBBloodPressureEntry>(), TrackBloodPressureView {

    @Inject
    lateinit var presenter: CustomBloodPressurePresenter

    override val entriesPresenter get() = presenter
    override val titleRes get() = R.string.body_blood_pressure
    override val inputType get() = EMBInputType.EMBInputTypeBloodPressure.number

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    override fun newEntry() = EMBBloodPressureEntry()

    override fun readingOf(item: EMBBloodPressureEntry) = item

    override fun loadEntries() = presenter.getBloodPressureEntries()

    /**
     * A missing time leaves the row starting with blanks; for example, a 120/80 reading shows as
     * the formatted pair followed by the unit.
     */
    override fun rowText(item: EMBBloodPressureEntry): CharSequence =
        "${item.time ?: ""}  ${value(item.systolic)}/${value(item.diastolic)} ${unitSystem.getUnit(EMBInputType.EMBInputTypeBloodPressure)}"

    /**
     * Takes the raw float as text and formats it through getValue with the blood pressure input
     * type.
     */
    private fun value(v: Float) = getValue(unitSystem, inputHelper, v.toString(), inputType)

    override fun onEntryConfirmed(entry: EMBBloodPressureEntry, isNew: Boolean) {
        // Runs before submitChanges in the dialog's Save, so the presenter sees the flag for this
        // submit.
        presenter.isNew = isNew
    }

    override fun setEntries(entries: List<EMBBloodPressureEntry>) {
        rows.setItems(entries)
    }

    /** With guardrail values on, a reading above 140/90 is pointed out. */
    override fun checkOutOfRange(entry: EMBBloodPressureEntry) {
        // Both limits are strict: 140/90 passes, while 141/85 or 130/91 is pointed out.
        if (presenter.isGuardrailEnabled && (entry.systolic > 140f || entry.diastolic > 90f)) {
            val dialog = MessageDialog(this)
            dialog.initializeWithTitle(R.string.body_blood_pressure)
            dialog.setData(R.string.body_blood_pressure_high)
            dialog.showPositiveButtonWithText(getString(R.string.ok))
            dialog.setPositiveButtonListener { dialog.dismiss() }
            dialog.show()
        }
    }

    override fun notifyEntryExistsForTime() {
        // The presenter calls this from its io thread.
        runOnUiThread { Toast.makeText(this, R.string.body_entry_exists_for_time, Toast.LENGTH_SHORT).show() }
    }
}
