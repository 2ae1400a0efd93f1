package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBInputType

/**
 * Asks for one number in the unit shown beside it. Save is refused (the field shows an error) while
 * the text is not a number in the input type's range.
 */
class InputDialog(context: Context) : CustomDialog(context) {

    /** What the field holds: the value, whether it differs from the one given, and whether it is in range. */
    class InputData(val value: Float, val hasChanges: Boolean, val isValid: Boolean)

    private val input = EditText(context).apply {
        id = R.id.input_dialog_value
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
    private val unit = TextView(context)
    private var type = EMBInputType.EMBInputTypeUndefined
    private var initial = 0f

    override val closesOnPositive = true

    init {
        setContent(LinearLayout(context).apply {
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(unit)
        })
    }

    fun setData(unit: String, inputType: Int, value: Float) {
        this.unit.text = unit
        type = EMBInputType.fromNumber(inputType)
        initial = value
        input.setText(if (value == 0f) "" else value.toString().removeSuffix(".0"))
    }

    /** Null while the text is not a number. */
    val data: InputData?
        get() {
            val value = input.text.toString().trim().toFloatOrNull() ?: return null
            return InputData(value, value != initial, value >= 0f && value <= maxOf(type))
        }

    override fun getValue(): Float = data?.value ?: Float.NaN

    override fun acceptsPositive(): Boolean {
        val valid = data?.isValid == true
        if (!valid) input.error = context.getString(R.string.invalid_value)
        return valid
    }

    private fun maxOf(type: EMBInputType): Float = when (type) {
        EMBInputType.EMBInputTypeHours -> 24f
        EMBInputType.EMBInputTypeMinutes -> 1440f
        EMBInputType.EMBInputTypeSteps -> 200000f
        EMBInputType.EMBInputTypeKilocalories -> 20000f
        else -> 1000f
    }
}
