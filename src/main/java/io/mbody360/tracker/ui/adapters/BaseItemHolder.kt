/*
 * Base view holder for one editable input row. It shows an item's label, value and unit in the
 * current unit system, and passes clicks and saves to an optional listener. bind sets onBind while
 * process fills the views, and onClick and onSaveItem do nothing while that flag is set, so calls
 * made during binding are ignored. Subclasses must assign name, value and unit before bind, and
 * supply the desired-state and default texts, the unit display and the selection state. On save,
 * the edited text is turned into a neutral value through InputHelper.
 */
package io.mbody360.tracker.ui.adapters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.utils.getValue

abstract class BaseItemHolder<T: InputItem>(itemView: View,
    private val isReadOnly: Boolean,
    private val inputHelper: InputHelper,
    private val listener: BaseItemHolder.InputActionListener<*>?,
    private val units: EMBUnitSystem
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Raw stored value, set on each getValueText call and passed to onItemClicked.
     */
    protected var inputValue: Float = 0f
    private var onBind: Boolean = false
    lateinit var current: T
    lateinit var name: TextView
    lateinit var value: EditText
    lateinit var unit : TextView

    interface InputActionListener<K : InputItem> {
        fun onItemClicked(item: InputItem, unit: String, value: Float, position: Int)
        fun onSaveItem(item: InputItem, neutralValue: Float, position: Int)
    }

    fun bind(item: T) {
        onBind = true
        current = item
        process()
        onBind = false
    }

    open fun process() {
        name.text = current.label()
        val typeUnit = units.getTypeUnit(current.inputType())
        setValue(getValueText(typeUnit), typeUnit, isDesiredInput())
    }

    open fun setValue(textValue: String?, typeUnit: EMBUnitSystem.InputTypeUnit, isDesiredInput: Boolean) {
        // Desired input always shows specialTextValue; otherwise text that typeUnit.isEmpty calls
        // empty falls back to defaultValueText.
        val text = if (isDesiredInput) {
            specialTextValue()
        } else {
            if (typeUnit.isEmpty(textValue)) defaultValueText() else textValue
        }
        value.setText(text)
        unit.visibility = isUnitVisible(typeUnit)
        unit.text = getUnit(typeUnit)
        // showSelect gets true when the text now shown is null or blank, for example when the
        // default text is empty.
        showSelect(value.text.isNullOrBlank())
    }

    open fun getValueText(typeUnit: EMBUnitSystem.InputTypeUnit, text: String = ""): String {
        // A stored value of exactly 0 is treated as unset: the fallback text is returned.
        inputValue = current.value()
        // For example, a stored 72.5 passes "72.5" and the type's number to getValue, while a
        // stored 0 returns text, which is "" by default.
        return if (current.value() != 0f) {
            getValue(
                units,
                inputHelper,
                current.value().toString(),
                typeUnit.type.number
            )
        } else {
            text
        }
    }

    abstract fun isDesiredInput() : Boolean

    abstract fun specialTextValue() : String

    abstract fun defaultValueText(): String

    protected fun onClick() {
        // Clicks are ignored during binding and in read-only rows.
        if (onBind || isReadOnly) {
            return
        }
        listener?.let {
            val inputUnit = units.getTypeUnit(current.inputType()).unit
            // adapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no longer
            // bound to a position.
            it.onItemClicked(current, inputUnit, inputValue, adapterPosition)
        }
    }

    open fun onSaveItem() {
        if (onBind || isReadOnly) {
            return
        }
        listener?.let {
            it.onSaveItem(current, neutralValue(), adapterPosition)
        }
    }

    protected fun neutralValue(): Float {
        val typeUnit = units.getTypeUnit(current.inputType())
        return  try {
            inputHelper.getNeutralValueForInputType(typeUnit
            .type, value.text.toString().toFloat())
        } catch (e: Exception) {
            0f
        }
    }

    abstract fun showSelect(show: Boolean)

    abstract fun getUnit(typeUnit: EMBUnitSystem.InputTypeUnit): String

    abstract fun isUnitVisible(typeUnit: EMBUnitSystem.InputTypeUnit): Int

}
