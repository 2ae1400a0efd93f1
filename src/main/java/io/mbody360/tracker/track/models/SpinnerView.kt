package io.mbody360.tracker.track.models

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import io.mbody360.tracker.R

/**
 * A label over a spinner (Epoxy view of SpinnerViewModel_). Position 0 is an empty placeholder,
 * so the items start at position 1. With a click listener the spinner does not open: a tap on the
 * row calls the listener instead (the time row opens a time picker).
 */
class SpinnerView(context: Context) : LinearLayout(context) {

    private val labelView: TextView
    val spinner: Spinner
    private var selectionListener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.item_spinner_view, this)
        labelView = findViewById(R.id.spinner_label)
        spinner = findViewById(R.id.spinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectionListener?.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun setLabel(@StringRes label: Int) {
        labelView.setText(label)
    }

    fun setItems(items: List<String>, selected: Int) {
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf("") + items)
        spinner.setSelection(selected)
    }

    fun setOnSelectionChange(listener: ((Int) -> Unit)?) {
        selectionListener = listener
    }

    fun setOnClickedListener(listener: (() -> Unit)?) {
        spinner.isEnabled = listener == null
        setOnClickListener(listener?.let { l -> OnClickListener { l() } })
    }
}
