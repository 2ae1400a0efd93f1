/*
 * Binds a track row of label, value field and unit to the shared BaseItemHolder logic, picking one
 * of two ways to enter a value. An inline row edits in the field itself and saves on the
 * keyboard's done action. Any other row keeps the field unfocusable and sends taps on the field or
 * the row to onClick. The companion's row builds the views with the ids the init block looks up.
 */
package io.mbody360.tracker.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper

/**
 * A track row: label, value and unit. A tap asks the listener for a dialog; an inline row
 * (inline = true) takes the value in its field instead and reports it on the keyboard's done.
 */
class TimeInputItemHolder(itemView: View, isReadOnly: Boolean, inputHelper: InputHelper,
                          listener: BaseItemHolder.InputActionListener<*>, units: EMBUnitSystem, inline: Boolean
) : BaseItemHolder<InputItem>(itemView, isReadOnly, inputHelper, listener, units) {

    /** Row callbacks of the screens whose rows are of this holder. */
    interface InputActionListener {
        fun onItemClicked(item: InputItem, unit: String, value: Float, position: Int)
        fun onSaveItem(item: InputItem, neutralValue: Float, position: Int)
    }

    /**
     * The found views go into the base holder's name, value and unit fields, which the base logic
     * then fills.
     */
    init {
        name = itemView.findViewById(R.id.track_row_name)
        value = itemView.findViewById(R.id.track_row_value)
        unit = itemView.findViewById(R.id.track_row_unit)
        value.isEnabled = !isReadOnly
        if (inline) {
            value.setOnEditorActionListener { _, action, _ ->
                if (action == EditorInfo.IME_ACTION_DONE) onSaveItem()
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // of done still runs after the save.
                false
            }
        } else {
            // An unfocusable field opens no keyboard, so a tap on it reaches onClick just like a
            // tap on the rest of the row.
            value.isFocusable = false
            value.setOnClickListener { onClick() }
            itemView.setOnClickListener { onClick() }
        }
    }

    /**
     * Rows of this holder have no desired input, special text or default text, and show no select
     * control.
     */
    override fun isDesiredInput() = false

    override fun specialTextValue() = ""

    override fun defaultValueText() = ""

    override fun showSelect(show: Boolean) {}

    override fun getUnit(typeUnit: EMBUnitSystem.InputTypeUnit): String = typeUnit.unit

    /**
     * A unit type with an empty unit string hides the unit view rather than leaving a blank gap.
     */
    override fun isUnitVisible(typeUnit: EMBUnitSystem.InputTypeUnit) = if (typeUnit.unit.isEmpty()) View.GONE else View.VISIBLE

    companion object {
        /** The row's views. */
        @JvmStatic
        fun row(parent: ViewGroup): View = LinearLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 16, 32, 16)
            // A width of 0 with weight 1 lets the name take all width the value and unit leave
            // over.
            addView(TextView(context).apply { id = R.id.track_row_name }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(EditText(context).apply {
                id = R.id.track_row_value
                // Without the signed flag the keyboard offers no minus sign, so only zero or
                // positive decimals can be typed.
                inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                // This done action is the one the inline listener waits for before saving.
                imeOptions = EditorInfo.IME_ACTION_DONE
                minEms = 3
            })
            addView(TextView(context).apply { id = R.id.track_row_unit })
        }
    }
}
