/*
 * Lists a day's body values in one adapter and routes each row tap by its type and tag.
 * setTrackEntry hands the loaded day and both unit families to the presenter, setTrackData fills
 * the rows and the pain scale, and onValueChanged swaps one edited row in place. Sub-screens start
 * for a result with this day's number. On return, a changed result is passed up, and either the
 * whole day or only its sleep entry is reloaded.
 */
package io.mbody360.tracker.track.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.PainIndexScaleWithPlan
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.adapters.RowsAdapter
import io.mbody360.tracker.track.models.BodyValue
import io.mbody360.tracker.track.models.DoubleBodyValue
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.others.TrackBodyData
import io.mbody360.tracker.track.presenters.TrackBodyPresenter
import io.mbody360.tracker.track.views.BodyView
import io.mbody360.tracker.ui.adapters.InputItem
import io.mbody360.tracker.ui.dialogs.MessageDialog
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.utils.getValue
import javax.inject.Inject
import javax.inject.Named

/**
 * Body and biomarkers of one day: a row per body parameter of the plan. Plain values (weight, ...)
 * are typed in a dialog, the pain index is picked from the plan's scale; sleep, elimination, blood
 * pressure, blood sugar and temperature rows open their own screens.
 */
class TrackBodyActivity : TrackBaseActivity(), BodyView {

    @Inject
    lateinit var presenter: TrackBodyPresenter

    @Inject
    lateinit var urlCreator: UrlCreator

    @Inject
    @field:Named("BloodSugar")
    lateinit var bloodSugarUnitSystem: EMBUnitSystem

    @Inject
    @field:Named("BloodSugar")
    lateinit var bloodSugarInputHelper: InputHelper

    /**
     * Filled by setTrackData; while it is empty, pain index rows fall back to the numeric value
     * and the picker lists nothing.
     */
    private var painScale: List<PainIndexScaleWithPlan> = emptyList()
    private val rows = RowsAdapter(mutableListOf<InputItem>(), ::rowText, { item, _ -> onRowClicked(item) })

    override val adapter get() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillToolbar(getString(R.string.track_body), true)
    }

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    private fun rowText(item: InputItem): CharSequence {
        // Branch order matters: a DoubleBodyValue is tested first, then a summary wins over a raw
        // value, and only pain index rows look their value up in the scale.
        val value = when {
            item is DoubleBodyValue -> item.fullValue()
            item.hasSummary() -> item.summary()
            // The value is rounded to the nearest whole step, so 2.6 matches the scale entry whose
            // value is 3; with no match the number is shown.
            item.hasValue() && item.itemTags() == "(pain_index)" ->
                painScale.firstOrNull { it.painIndex.value == Math.round(item.value()) }?.painIndex?.name ?: getValue(unitSystem, inputHelper, item.value().toString(), item.inputType())
            item.hasValue() -> getValue(unitSystem, inputHelper, item.value().toString(), item.inputType())
            else -> ""
        }
        return if (value.isEmpty()) item.label() else "${item.label()}: $value"
    }

    private fun onRowClicked(item: InputItem) {
        if (isReadOnly) return
        // Tags are matched as exact strings, parentheses included; a row that matches none is
        // edited as a plain number.
        when {
            item is DoubleBodyValue -> open(Intent(this, TrackBloodPressureActivity::class.java), REQUEST_ENTRIES)
            item.itemTags() == "(blood_sugar)" -> open(Intent(this, TrackBloodSugarActivity::class.java), REQUEST_ENTRIES)
            item.itemTags() == "(temperature)" -> open(Intent(this, TrackTemperatureActivity::class.java), REQUEST_ENTRIES)
            item.itemTags() == "(sleep)" -> open(Intent(this, TrackSleepActivity::class.java), REQUEST_SLEEP)
            item.itemTags() == "(elimination)" -> open(Intent(this, TrackEliminationActivity::class.java), REQUEST_ENTRIES)
            // The picker lists scale names in painScale order, so the chosen index is that scale
            // entry; an entry without a value saves 0.
            item.itemTags() == "(pain_index)" -> AlertDialog.Builder(this)
                .setTitle(item.label())
                .setItems(painScale.map { it.painIndex.name }.toTypedArray()) { _, which ->
                    presenter.valueChanged(item as BodyValue, (painScale[which].painIndex.value ?: 0).toFloat())
                }
                .show()
            else -> {
                val input = EditText(this)
                input.id = R.id.body_value_input
                // Number keyboard with decimals; the field is prefilled with the current value in
                // the user's units.
                input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                if (item.hasValue()) input.setText(getValue(unitSystem, inputHelper, item.value().toString(), item.inputType()))
                // Save sends the trimmed text only if it parses as a float; empty or other text
                // sends nothing and the dialog just closes.
                AlertDialog.Builder(this)
                    .setTitle(item.label())
                    .setView(input)
                    .setPositiveButton(R.string.body_save) { _, _ ->
                        input.text.toString().trim().toFloatOrNull()?.let { presenter.valueChanged(item as BodyValue, it) }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }

    private fun open(intent: Intent, requestCode: Int) {
        // Forwards this screen's own day number, default 1, so the sub-screen builds its
        // TrackComponent for the same day.
        startActivityForResult(intent.putExtra("dayNumber", this.intent.getIntExtra("dayNumber", 1)), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sub-screens start with RESULT_CANCELED from TrackBaseActivity, so only a child that
        // saved marks this screen as changed too.
        if (resultCode == Activity.RESULT_OK) notifyChange()
        // Sleep has its own reload; every other request code reloads the whole day through init.
        if (requestCode == REQUEST_SLEEP) presenter.reloadSleepEntry() else presenter.init()
    }

    override fun onBackPressed() {
        // The base finishes only when there is no presenter; this screen closes right after asking
        // for the submit.
        presenter.submitChanges()
        finish()
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        presenter.getTrackData(trackEntry, inputHelper, unitSystem, bloodSugarInputHelper, bloodSugarUnitSystem)
    }

    override fun setTrackData(data: TrackBodyData) {
        progress.visibility = View.GONE
        // The scale is stored before setItems so the rows drawn from it can already name pain
        // values.
        painScale = data.painValue
        rows.setItems(data.bodyValues)
    }

    override fun onValueChanged(value: InputItem?) {
        val item = value ?: return
        // Items of neither kind have no id and are ignored, as is a null value.
        val id = (item as? BodyValue)?.id() ?: (item as? DoubleBodyValue)?.id() ?: return
        val at = rows.items.indexOfFirst { (it as? BodyValue)?.id() == id || (it as? DoubleBodyValue)?.id() == id }
        // An id that no row has is dropped; otherwise only that row is replaced and redrawn.
        if (at >= 0) {
            rows.items[at] = item
            rows.notifyItemChanged(at)
        }
    }

    override fun showOrHideGoals(showWeightGoal: Boolean, showSleepGoal: Boolean) {}

    override fun showBiomarkersMenu() {}

    override fun showBiomarkersDialog() {
        val dialog = MessageDialog(this)
        dialog.initializeWithTitle(R.string.track_body)
        dialog.setData(R.string.body_biomarkers_message)
        dialog.showPositiveButtonWithText(getString(R.string.ok))
        dialog.setPositiveButtonListener { dialog.dismiss() }
        dialog.show()
    }


    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {}

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {}

    companion object {
        /**
         * Two codes let onActivityResult tell the sleep screen apart from the others.
         */
        const val REQUEST_SLEEP = 110
        const val REQUEST_ENTRIES = 111
    }
}
