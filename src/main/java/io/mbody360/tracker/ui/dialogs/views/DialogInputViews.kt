/*
 * Provides three Epoxy input views for dialogs; each is bound through setup and reports edits
 * through a lambda. Every setup clears the listener first, fills the fields and sets the new
 * listener last, so text written during binding reaches neither the old nor the new listener. Text
 * goes in through show, which skips setText when nothing changed, and comes back through
 * onEdited's TextWatcher after each change.
 */
package io.mbody360.tracker.ui.dialogs.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.dialogs.holders.DoubleInputHolder
import io.mbody360.tracker.ui.other.InputHelper
import java.util.Locale

/** Calls the action with the text after each edit. */
private fun EditText.onEdited(action: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    // A null Editable is reported as an empty string.
    override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")
})

/** Sets the text only when it differs, so a rebind keeps the cursor of what the user types. */
private fun EditText.show(text: String) {
    // setText would move the cursor to the start and fire the text watchers.
    if (this.text.toString() != text) setText(text)
}

/**
 * One number typed in a dialog, with its unit and the allowed range as hint (Epoxy view of
 * InputDialogViewModel_). The listener gets the value in the stored (neutral) unit, or null while
 * the field holds no number.
 */
class InputDialogView(context: Context) : LinearLayout(context) {
    val input: EditText
    private val unitView: TextView
    private var listener: ((Float?) -> Unit)? = null
    private var inputHelper: InputHelper? = null
    private var inputType = 0

    init {
        inflate(context, R.layout.item_input_dialog_view, this)
        input = findViewById(R.id.dialog_input)
        unitView = findViewById(R.id.dialog_input_unit)
        input.onEdited { text ->
            val value = text.trim().toFloatOrNull()
            // Blank or non-numeric text gives null. A number is converted by inputHelper for the
            // field's input type; without a helper the typed number is passed unchanged.
            listener?.invoke(value?.let { inputHelper?.getNeutralValueForInputType(EMBInputType.fromNumber(inputType), it) ?: it })
        }
    }

    fun setup(text: String, showUnit: Boolean, units: EMBUnitSystem?, inputHelper: InputHelper?, fieldInputType: Int,
              minMax: Pair<String, String>?, listener: ((Float?) -> Unit)?) {
        // Cleared so that input.show below cannot call the listener of an earlier binding.
        this.listener = null
        this.inputHelper = inputHelper
        this.inputType = fieldInputType
        // The unit is empty when no unit system is given.
        unitView.text = units?.getUnit(EMBInputType.fromNumber(fieldInputType)) ?: ""
        unitView.visibility = if (showUnit) VISIBLE else GONE
        // A pair ("0", "24") gives the hint "0 - 24"; a null pair clears the hint.
        input.hint = minMax?.let { "${it.first} - ${it.second}" }
        input.show(text)
        this.listener = listener
    }
}

/** Two numbers typed side by side, e.g. systolic and diastolic (Epoxy view of InputDoubleDialogViewModel_). */
class InputDoubleDialogView(context: Context) : LinearLayout(context) {
    val firstInput: EditText
    val secondInput: EditText
    private var listener: ((Pair<Float, Float>) -> Unit)? = null

    init {
        inflate(context, R.layout.item_input_double_dialog_view, this)
        firstInput = findViewById(R.id.first_input)
        secondInput = findViewById(R.id.second_input)
        // Both fields share one callback, which reads both fields again. A blank or invalid field
        // counts as 0f: "120" and "" give (120f, 0f).
        val edited: (String) -> Unit = {
            listener?.invoke(Pair(firstInput.text.toString().trim().toFloatOrNull() ?: 0f,
                secondInput.text.toString().trim().toFloatOrNull() ?: 0f))
        }
        firstInput.onEdited(edited)
        secondInput.onEdited(edited)
    }

    /**
     * Zero is shown as an empty field and whole numbers lose the decimal: 80.0 becomes "80". Other
     * values keep the given number of decimals, so 36.57 with 1 becomes "36.6". Locale.US keeps
     * the decimal point a dot, which toFloatOrNull can parse back.
     */
    private fun written(value: Float, decimals: Int): String = when {
        value == 0f -> ""
        value == Math.round(value).toFloat() -> Math.round(value).toString()
        else -> String.format(Locale.US, "%.${decimals}f", value)
    }

    fun setup(holder: DoubleInputHolder?, listener: ((Pair<Float, Float>) -> Unit)?) {
        this.listener = null
        // A null holder leaves the fields as they are, but the listener is still set.
        holder?.let {
            findViewById<TextView>(R.id.first_label).text = it.firstLabel
            findViewById<TextView>(R.id.second_label).text = it.secondLabel
            findViewById<TextView>(R.id.dialog_input_unit).text = it.unit
            // Range ends are rounded for the hint: (70.4, 190.6) gives "70 - 191".
            firstInput.hint = "${Math.round(it.firstRange.first)} - ${Math.round(it.firstRange.second)}"
            secondInput.hint = "${Math.round(it.secondRange.first)} - ${Math.round(it.secondRange.second)}"
            firstInput.show(written(it.firstValue, it.firstDecimals))
            secondInput.show(written(it.secondValue, it.secondDecimals))
        }
        this.listener = listener
    }
}

/** A label over a free text field (Epoxy view of InputTextViewModel_). */
class InputTextView(context: Context) : LinearLayout(context) {
    val input: EditText
    private var listener: ((String?) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.item_input_text_view, this)
        input = findViewById(R.id.input_text)
        // The raw text is passed on untrimmed, including an empty string when the field is empty.
        input.onEdited { listener?.invoke(it) }
    }

    /**
     * label and hint are string resources; text is shown through show, so the cursor is kept.
     */
    fun setup(text: String, @StringRes label: Int, @StringRes hint: Int, listener: ((String?) -> Unit)?) {
        this.listener = null
        findViewById<TextView>(R.id.input_text_label).setText(label)
        input.setHint(hint)
        input.show(text)
        this.listener = listener
    }
}
