/*
 * Builds a vertical two-line contact button in code: the label on top and the phone number below.
 * Each setter writes one line or the click action.
 */
package io.mbody360.tracker.main.ui.models

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A secondary contact button: what it reaches (e.g. the phone's name) over the phone number.
 */
class ContactButtonSecondaryView(context: Context) : LinearLayout(context) {

    private val label = TextView(context)
    private val phone = TextView(context)

    init {
        orientation = VERTICAL
        // Converts 16dp to pixels. At a density of 2 this gives 32 px on the sides and 16 px at
        // top and bottom.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(label)
        addView(phone)
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    fun setPhoneText(text: CharSequence?) {
        phone.text = text
    }

    fun setListener(listener: (() -> Unit)?) {
        // A null listener passes null and clears the click handler. Otherwise the Kotlin function
        // is wrapped, and the clicked View is ignored.
        setOnClickListener(listener?.let { { _: Any -> it() } })
    }
}
