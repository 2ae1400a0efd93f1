/*
 * A row that pairs a text label with a Switch, inflated from item_checkbox_view into itself.
 */
package io.mbody360.tracker.track.models

import android.content.Context
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import io.mbody360.tracker.R

class CheckBoxView(context: Context) : LinearLayout(context) {

    private lateinit var textView: TextView
    private lateinit var checkBox: Switch

    init {
        inflate(context, R.layout.item_checkbox_view, this)

        textView = findViewById(R.id.text)
        checkBox = findViewById(R.id.checkbox)
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setValue(checked: Boolean) {
        checkBox.isChecked = checked
    }

    fun setIsReadOnly(isReadOnly: Boolean) {
        // Read-only disables the switch, so the user cannot toggle it.
        checkBox.isEnabled = !isReadOnly
    }

    fun onValueChange(listener: (Boolean) -> Unit) {
        // Programmatic changes made through setValue also reach this listener. Call setValue
        // before registering if the initial value should not be reported.
        checkBox.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }
}
