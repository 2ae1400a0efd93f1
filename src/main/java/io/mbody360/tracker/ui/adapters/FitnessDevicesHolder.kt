/*
 * Shows a list row with a Fitbit switch, a Google Fit switch and a loading spinner, and passes the
 * user's switch changes to a FitnessDevicesListener. The companion's row builds these views in
 * code with the ids the constructor looks up, so its result can be given straight to this holder.
 * bind applies the caller's flags and can run again on a recycled row.
 */
package io.mbody360.tracker.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.R

/** The movement list's row of wearables: a Fitbit and a Google Fit switch, and the import's progress. */
class FitnessDevicesHolder(itemView: View, private val listener: FitnessDevicesListener) : RecyclerView.ViewHolder(itemView) {

    interface FitnessDevicesListener {
        fun onFitbitFitnessDeviceChanged(checked: Boolean)
        fun onGFitFitnessDeviceChanged(checked: Boolean)
    }

    private val fitbit: Switch = itemView.findViewById(R.id.fitbit_switch)
    private val googleFit: Switch = itemView.findViewById(R.id.google_fit_switch)
    private val loading: ProgressBar = itemView.findViewById(R.id.google_fit_loading)

    /** Only the user's taps reach the listener, not the states set here. */
    fun bind(fitbitOn: Boolean, googleFitOn: Boolean, googleFitLoading: Boolean, readOnly: Boolean) {
        // Setting isChecked fires any attached OnCheckedChangeListener, so the old listeners are
        // removed before the states are set and attached again at the end.
        fitbit.setOnCheckedChangeListener(null)
        googleFit.setOnCheckedChangeListener(null)
        fitbit.isChecked = fitbitOn
        googleFit.isChecked = googleFitOn
        fitbit.isEnabled = !readOnly
        // The Google Fit switch is also locked while its import runs, so the user cannot toggle it
        // while the spinner shows.
        googleFit.isEnabled = !readOnly && !googleFitLoading
        loading.visibility = if (googleFitLoading) View.VISIBLE else View.GONE
        fitbit.setOnCheckedChangeListener { _, checked -> listener.onFitbitFitnessDeviceChanged(checked) }
        googleFit.setOnCheckedChangeListener { _, checked -> listener.onGFitFitnessDeviceChanged(checked) }
    }

    companion object {
        @JvmStatic
        fun row(parent: ViewGroup): View = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // setPadding takes raw pixels, so the space changes with screen density.
            setPadding(32, 16, 32, 16)
            addView(Switch(context).apply { id = R.id.fitbit_switch; setText(R.string.fitbit) })
            addView(Switch(context).apply { id = R.id.google_fit_switch; setText(R.string.google_fit) })
            addView(ProgressBar(context).apply { id = R.id.google_fit_loading; visibility = View.GONE })
        }
    }
}
