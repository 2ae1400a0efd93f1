/*
 * A body-entry row showing a value, a time and an optional moment of day. Click handling is set up
 * in order: setIsReadOnly and onClick only store state, and finishSetup attaches the click
 * listener if the row is not read-only.
 */
package io.mbody360.tracker.track.models

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.R

class CustomBodyEntryView(context: Context) : LinearLayout(context) {

    private lateinit var valueView: TextView
    private lateinit var timeView: TextView
    private lateinit var dayMomentView: TextView

    private var listener: (() -> Unit)? = null

    private var isReadOnly: Boolean = false

    init {
        inflate(context, R.layout.custom_body_entry_view , this)

        valueView = findViewById(R.id.value)
        timeView = findViewById(R.id.time)
        dayMomentView = findViewById(R.id.day_moment)
    }

    fun setValue(value: CharSequence) {
        valueView.text = value
    }

    fun setTime(time: CharSequence) {
        timeView.text = time
    }

    fun setDayMoment(dayMoment: CharSequence?) {
        // Null hides the view with GONE, so it takes no space in the row.
        dayMoment?.let {
            dayMomentView.text = it
            dayMomentView.visibility = View.VISIBLE
        } ?: run {
            dayMomentView.visibility = View.GONE
        }
    }

    fun setIsReadOnly(isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
    }

    fun onClick(listener: (() -> Unit)?) {
        this@CustomBodyEntryView.listener = listener
    }

    /**
     * Call this after setIsReadOnly, because setting read-only later does not remove a listener
     * already attached. The listener is read at click time, so an onClick call made after this
     * still takes effect.
     */
    fun finishSetup() {
        if (!isReadOnly) {
            setOnClickListener {
                listener?.invoke()
            }
        }
    }
}
