/*
 * Edits the product and dose of one medication day entry, using MedicationEntryPresenter to load
 * and delete it. open binds the presenter, sets up the buttons and calls init with the id. The
 * presenter answers through setMedicationEntry or emptyMedication, which fill the stored entry and
 * the product label. The presenter is unbound when the dialog is dismissed. Save checks the form
 * and gives the edited entry to the listener; this dialog does not store the entry itself.
 */
package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild
import io.mbody360.tracker.db.entity.relations.PurchasedMedication
import io.mbody360.tracker.model.EMBMedicationDayEntry
import io.mbody360.tracker.model.EMBTrackDay
import io.mbody360.tracker.track.presenters.MedicationEntryPresenter
import io.mbody360.tracker.track.views.MedicationEntryView
import javax.inject.Inject

/**
 * Editor of one medication entry of the day: its product and dose. A new entry (no id) gets the
 * product it was opened with; Save hands the entry to the listener, Delete (stored entries only)
 * removes it through MedicationEntryPresenter.
 */
class MedicationEntryDialog(context: Context, private val listener: Listener) : CustomDialog(context), MedicationEntryView {

    interface Listener {
        fun onSaveEntry(entry: EMBMedicationDayEntry)
        fun onEntryDeleted()
    }

    /**
     * Must be injected before open is called, which uses it at once.
     */
    @Inject
    lateinit var presenter: MedicationEntryPresenter

    private val product: TextView
    private val dose: EditText
    private var entry: EMBMedicationDayEntry? = null
    private var chosen: PurchasedMedication? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_medication_entry, null)
        product = view.findViewById(R.id.medication_product)
        dose = view.findViewById(R.id.medication_dose)
        setContent(view)
        initializeWithTitle(R.string.medication_entry)
    }

    /** Loads the entry (null: a new one of the day) and shows the dialog. */
    fun open(entryId: Long?, medication: PurchasedMedication?) {
        chosen = medication
        presenter.bindView(this)
        // Every dismissal path unbinds the presenter. The call replaces any earlier dismiss
        // listener, so reopening this dialog still unbinds only once.
        setOnDismissListener { presenter.unbindView(this) }
        showPositiveButtonWithText(context.getString(R.string.save))
        setPositiveButtonListener { save() }
        // Only a stored entry gets a Delete button; a new entry shows Save alone.
        if (entryId != null) {
            showNegativeButtonWithText(context.getString(R.string.delete))
            setNegativeButtonListener { presenter.deleteEntry(entryId) }
        }
        // Runs after the listeners above are set, so a setReadOnly callback from the presenter
        // replaces them rather than being overwritten.
        presenter.init(entryId)
        show()
    }

    private fun save() {
        // Until the presenter has supplied an entry, Save does nothing and the dialog stays open.
        val current = entry ?: return
        val quantity = dose.text.toString().toFloatOrNull()
        // The entry needs a product and a dose above zero. An empty dose, "abc" or "0" shows the
        // error and keeps the dialog open.
        if (current.medicationId == null || quantity == null || quantity <= 0f) {
            dose.error = context.getString(R.string.medication_dose_error)
            return
        }
        current.quantity = quantity
        listener.onSaveEntry(current)
        dismiss()
    }

    override fun setMedicationEntry(entry: MedicationEntryWithChild) {
        this.entry = entry.entry
        // Whole doses lose the decimal: 2.0 is shown as "2", while 1.5 stays "1.5".
        entry.entry.quantity?.let { dose.setText(if (it % 1f == 0f) it.toInt().toString() else it.toString()) }
        entry.medication?.let { setMedication(it) }
    }

    override fun emptyMedication() {
        // Shows the medication passed to open. If no entry has been set yet, only the label
        // changes, because entry?. skips the id.
        chosen?.let { setMedication(it) }
    }

    override fun setMedication(medication: PurchasedMedication?) {
        if (medication == null) return
        // Linking the product's id to the entry is what lets save pass its medicationId check.
        entry?.medicationId = medication.purchasedMedication.id
        product.text = medication.purchasedMedication.name
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        dose.isEnabled = !isReadOnly
        // In read-only mode both buttons only close the dialog, so nothing is saved or deleted.
        if (isReadOnly) {
            setPositiveButtonListener { dismiss() }
            setNegativeButtonListener { dismiss() }
        }
    }

    override fun onError() {
        dismiss()
    }

    override fun entryDeleted() {
        dismiss()
        listener.onEntryDeleted()
    }

    override fun setTrackEntry(trackDay: EMBTrackDay?) {}

    override fun setTrackDay(dayNumber: Int, pageCount: Int) {}

    override fun notifyChange() {}
}
