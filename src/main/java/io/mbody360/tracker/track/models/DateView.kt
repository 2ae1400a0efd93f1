/*
 * A time row that shows either the set time or an empty placeholder. On click it parses the shown
 * text and reports it as hour and minute.
 */
package io.mbody360.tracker.track.models

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.mbody360.tracker.R

class DateView(context: Context) : LinearLayout(context) {

    private lateinit var label : TextView
    private lateinit var value : TextView
    private lateinit var empty : View
    private lateinit var root : View

    init {
        inflate(context , R.layout.item_date , this)

        label = findViewById(R.id.text)
        value = findViewById(R.id.value)
        empty = findViewById(R.id.select)
        root = findViewById(R.id.root)

        // This default label stays in place when setLabel is given empty text.
        label.setText(R.string.track_time)
    }

    fun setLabel(label: CharSequence) {
        if (label.isNotEmpty())
            this.label.text = label
    }

    fun setTimeToBed(timeToBed: CharSequence?) {
        // Null or empty text shows the placeholder instead of the value.
        if (timeToBed?.isNotEmpty() == true) {
            value.visibility = View.VISIBLE
            empty.visibility = View.GONE
            value.text = timeToBed
        }
        else {
            empty.visibility = View.VISIBLE
            value.visibility = View.GONE
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. The same handler is
     * attached to the root, the value and the placeholder, so a tap on any of them reports the
     * time.
     */
    fun setOnClickListener(listener : ((hour : Int , minute : Int) -> Unit)?) {
        root.setOnClickListener { doClick(listener) }
        value.setOnClickListener { doClick(listener) }
        empty.setOnClickListener { doClick(listener) }
    }

    private fun doClick(listener : ((hour : Int , minute : Int) -> Unit)?) {
        // Both values stay -1 when the value view has no text.
        var hour = -1
        var minute = -1

        val time = value.text.toString()
        if (time.isNotEmpty()) {
            // For example, "07:30" splits into "07" and "30", giving hour 7 and minute 30.
            val parts = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            hour = parts[0].toInt()
            minute = parts[1].toInt()
        }

        listener?.invoke(hour , minute)
    }
}
