package io.mbody360.tracker.track.models

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.adapters.InputItem
import io.mbody360.tracker.ui.other.InputHelper

/**
 * An input row for an InputItem (InputItemViewModel_): its label, its value in an editable field
 * and its unit, or the item's summary where it has one. A value entered (the keyboard's action)
 * that passes customValidation is handed to saveListener in the neutral unit.
 */
class InputItemView(context: Context) : LinearLayout(context) {

    lateinit var parameter: InputItem
    lateinit var units: EMBUnitSystem
    lateinit var inputHelper: InputHelper

    private var saveListener: ((InputItem, Float) -> Unit)? = null
    private var customValidation: ((Float) -> Boolean)? = null
    private var usePlural = false
    private var readOnly = false
    private var isAlwaysClickable = false

    private val label = TextView(context)
    private val value = EditText(context)
    private val unit = TextView(context)

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        orientation = VERTICAL
        value.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        value.setOnEditorActionListener { _, _, _ -> save(); true }
        addView(label)
        addView(value)
        addView(unit)
    }

    fun setSaveListener(listener: ((InputItem, Float) -> Unit)?) {
        saveListener = listener
    }

    fun setCustomValidation(validation: ((Float) -> Boolean)?) {
        customValidation = validation
    }

    /** Whether a value of one keeps the plural unit ("1 steps") rather than dropping its "s". */
    fun usePlural(usePlural: Boolean) {
        this.usePlural = usePlural
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun setIsAlwaysClickable(isAlwaysClickable: Boolean) {
        this.isAlwaysClickable = isAlwaysClickable
    }

    /** Shows the item once every property is set. */
    fun process() {
        val typeUnit = units.getTypeUnit(parameter.inputType())
        val shown = inputHelper.getUserValueForInputType(typeUnit.type, parameter.value())
        label.text = parameter.label()
        value.setText(if (parameter.hasValue()) inputHelper.formattedValue(typeUnit.type, shown) else "")
        value.isEnabled = !readOnly || isAlwaysClickable
        unit.text = when {
            parameter.hasSummary() -> parameter.summary()
            !usePlural && shown == 1f -> typeUnit.unit.removeSuffix("s")
            else -> typeUnit.unit
        }
    }

    private fun save() {
        val entered = value.text.toString().toFloatOrNull() ?: return
        if (customValidation?.invoke(entered) == false) return
        val type = units.getTypeUnit(parameter.inputType()).type
        saveListener?.invoke(parameter, inputHelper.getNeutralValueForInputType(type, entered))
    }
}
