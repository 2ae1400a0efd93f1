/*
 * Shows one goal row in onboarding: a label, an editable value with its unit and a favourite
 * checkbox. The host sets units, current and inputHelper, optionally calls setReadOnly, then calls
 * setupData, which fills the views while isUserInteracting is off so the listeners ignore those
 * programmatic changes. Typed text is converted to a neutral value, or to minutes for fasting
 * goals, and passed to the value listener. Checkbox changes are reported with the favourite count
 * they would produce.
 */
package io.mbody360.tracker.onboarding.models

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.mbody360.tracker.R
import io.mbody360.tracker.extensions.normalizeNumber
import io.mbody360.tracker.extensions.round
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.more.ui.models.GoalValue
import io.mbody360.tracker.onboarding.adapters.OnboardingGoalsController
import io.mbody360.tracker.track.others.CheckableImageView
import io.mbody360.tracker.ui.other.InputHelper

import timber.log.Timber

class GoalInputView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    // Layout
    var checkbox: CheckableImageView
    var value: EditText
    /**
     * Off while setupData writes the views, so the text and checkbox listeners skip those writes.
     */
    private var isUserInteracting = false
    lateinit var units: EMBUnitSystem
    lateinit var current: GoalValue
    lateinit var inputHelper: InputHelper
    private var isReadOnly = false
    /**
     * Set as a side effect of getValueText for fasting goals, then shown by setGoalValue.
     */
    private var fastingHours = 0.00
    private var inputValue = 0.0f
    private var valueWatcher: TextWatcher? = null

    init {
        inflate(context, R.layout.item_goal_view, this)
        checkbox = findViewById(R.id.checkbox)
        value = findViewById(R.id.value)

        checkbox.setOnClickListener {
            checkbox.invokeListener()
        }

        // A tap on the field is handed to the row, so both run the same handler below.
        value.setOnClickListener {
            findViewById<ConstraintLayout>(R.id.root).performClick()
        }

        // Clears the placeholder, focuses the field with the cursor at the end and asks for the
        // soft keyboard.
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            if (value.text.toString() == defaultText()) value.setText("")
            value?.requestFocus()
            value?.setSelection(value.text.length)
            value?.isCursorVisible = true
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(value, InputMethodManager.SHOW_IMPLICIT)
        }


    }

    fun setReadOnly(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
    }

    fun setOnValueChangeListener(listener: ((Float) -> Unit)?) {
        // A rebound view drops the watcher of the goal it showed before.
        valueWatcher?.let { value.removeTextChangedListener(it) }
        valueWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isUserInteracting && !isReadOnly) {
                    val typeUnit = units.getTypeUnit(current.inputType())
                    // Text that will not parse, such as an emptied field, reports 0.0. Example:
                    // typing 16 on a fasting goal reports 960.
                    val neutralValue: Float = try {
                        val typed = s.toString().normalizeNumber().toFloat()
                        // Fasting goals are typed in hours and stored in minutes.
                        if (checkIfFasting()) typed * 60 else inputHelper.getNeutralValueForInputType(typeUnit.type, typed)
                    } catch (e: Exception) {
                        0.0f
                    }
                    Timber.d("valueChanged neutral : %f userValue %s", neutralValue, s.toString())
                    listener?.invoke(neutralValue)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }
        value.addTextChangedListener(valueWatcher)
    }

    fun setOnFavouriteChangeListener(listener: ((Boolean, Boolean, Int) -> Unit)?) {
        checkbox.setOnCheckedChangeListener {
            if (isUserInteracting && !isReadOnly) {
                // This view only reads CURRENT_FAVS. When it is 3 and the box turns checked, the
                // listener gets true as its second argument and the box is set back. Otherwise it
                // gets the count the change would give, e.g. 2 becomes 3 on checking and 1 on
                // unchecking.
                if (OnboardingGoalsController.CURRENT_FAVS == 3 && checkbox.isChecked) {
                    listener?.invoke(it, true, OnboardingGoalsController.CURRENT_FAVS)
                    checkbox.isChecked = !it
                } else {
                    listener?.invoke(it, false,
                        if (it) OnboardingGoalsController.CURRENT_FAVS + 1 else OnboardingGoalsController.CURRENT_FAVS - 1)
                }

            }
        }
    }

    /**
     * units, current and inputHelper must be set first. Read-only only disables the views here, so
     * setReadOnly must come before this call, and nothing in this view enables them again.
     */
    fun setupData() {
        isUserInteracting = false
        val typeUnit = units.getTypeUnit(current.inputType())
        findViewById<TextView>(R.id.text).text = current.label()
        setGoalValue(typeUnit)
        setGoalUnit(typeUnit)
        setIsFavourite()
        isUserInteracting = true
        if(isReadOnly) {
            checkbox.isEnabled = false
            value.isEnabled = false
            findViewById<ConstraintLayout>(R.id.root).isEnabled = false
        }
    }

    private fun setGoalUnit(typeUnit: EMBUnitSystem.InputTypeUnit) {
        findViewById<TextView>(R.id.unit).text =
            if (!checkIfFasting()) typeUnit.unit else units.getUnit(EMBInputType.EMBInputTypeHours)
    }

    private fun setGoalValue(typeUnit: EMBUnitSystem.InputTypeUnit) {
        // getValueText must run before specialTextValue, because it computes fastingHours.
        val value = getValueText(typeUnit)
        // An empty value shows the placeholder text.
        if (!typeUnit.isEmpty(value)) {

            if (checkIfFasting())
                this.value.setText(specialTextValue())
            else
                this.value.setText(value)
        } else {
            this.value.setText(defaultText())
        }
    }

    private fun setIsFavourite() {
        checkbox?.isChecked = current.isFavourite()
    }

    private fun checkIfFasting(): Boolean {
        val labels = current.itemTags()
        // Goals with no tags are not fasting.
        return labels?.contains("intermittent_fasting") ?: false
    }

    private fun specialTextValue(): String {
        return fastingHours.toString()
    }

    private fun getValueText(typeUnit: EMBUnitSystem.InputTypeUnit, initialValue: String = ""): String {
        var value = initialValue
        // A stored value of 0 counts as no goal and leaves the empty initial text.
        if (current.value() != 0.0f) {
            inputValue = current.value()
            value = inputHelper.formattedValue(typeUnit.type,
                inputHelper.getUserValueForInputType(typeUnit.type, inputValue))
            // Example: 960 stored minutes gives fastingHours 16.0, shown as the text 16.0.
            if (checkIfFasting()) convertMinutesToHours(inputValue)
        }
        return value
    }

    private fun convertMinutesToHours(minutes: Float) {
        fastingHours = (minutes.toDouble() / 60).round(2)
    }

    private fun defaultText(): String {
        return context.getString(R.string.select)
    }
}
