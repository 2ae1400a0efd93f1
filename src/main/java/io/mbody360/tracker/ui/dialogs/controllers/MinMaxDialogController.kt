/*
 * Builds the edit form for one body-parameter entry and writes each change the user makes straight
 * back into that entry. buildModels shows a two-field systolic/diastolic editor for blood pressure
 * or a single value field for any other type. It then adds a day-moment spinner when the entry has
 * one, always a time spinner, and a note field when the entry has one. entry, dayMoments and
 * timeClickedListener must be set before the first build. Clicking the time spinner passes the
 * current hour and minute to timeClickedListener, setHour stores the chosen time and rebuilds, and
 * isEntryValid checks the finished entry.
 */
package io.mbody360.tracker.ui.dialogs.controllers

import io.mbody360.tracker.R.string
import io.mbody360.tracker.model.EMBBloodPressureEntry
import io.mbody360.tracker.model.EMBBloodSugarEntry
import io.mbody360.tracker.model.EMBCustomBodyParameterEntry
import io.mbody360.tracker.model.EMBCustomBodyParameterEntryWithValue
import io.mbody360.tracker.model.EMBDayMoment
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.track.models.spinnerView
import io.mbody360.tracker.ui.dialogs.holders.DoubleInputHolder
import io.mbody360.tracker.ui.dialogs.views.inputDialogView
import io.mbody360.tracker.ui.dialogs.views.inputDoubleDialogView
import io.mbody360.tracker.ui.dialogs.views.inputTextView
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.utils.getValue
import kotlin.math.roundToInt

class MinMaxDialogController(unitSystem: EMBUnitSystem, inputHelper: InputHelper, private val inputType: Int) : CustomDialogController(unitSystem, inputHelper) {
    
    lateinit var entry: EMBCustomBodyParameterEntry
    lateinit var dayMoments: List<EMBDayMoment>
    lateinit var timeClickedListener: (hour: Int, minute: Int) -> Unit
    
    override fun buildModels() {
        if (inputType == EMBInputType.EMBInputTypeBloodPressure.number) {
            // The blood pressure input type is taken to mean that entry is an
            // EMBBloodPressureEntry, so the cast relies on the caller pairing them.
            val bpEntry = entry as EMBBloodPressureEntry
            
            inputDoubleDialogView {
                id("doubleInputContent")
                // A reading that getValue cannot convert is shown as 0. Both fields share the same
                // min/max pair.
                setupView(DoubleInputHolder(
                    "sys.",
                    "dia.",
                    getValue(unitSystem, inputHelper, bpEntry.systolic.toString(), inputType)?.toFloat() ?: 0f,
                    getValue(unitSystem, inputHelper, bpEntry.diastolic.toString(), inputType)?.toFloat() ?: 0f,
                    2,
                    2,
                    Pair(EMBBloodPressureEntry.BLOOD_PRESSURE_MIN_VALUE, EMBBloodPressureEntry.BLOOD_PRESSURE_MAX_VALUE),
                    Pair(EMBBloodPressureEntry.BLOOD_PRESSURE_MIN_VALUE, EMBBloodPressureEntry.BLOOD_PRESSURE_MAX_VALUE),
                    unitSystem.getUnit(EMBInputType.EMBInputTypeBloodPressure)))

                // The pair arrives as (systolic, diastolic) and is written back in one call.
                listener { p ->
                    bpEntry.updatePressureValue(p.first, p.second)
                }
            }
        } else {
            inputDialogView {
                id("meditationContent")
                text(getValue(unitSystem, inputHelper, (entry as EMBCustomBodyParameterEntryWithValue).value.toString(), inputType))
                unit(true)
                units(unitSystem)
                inputHelper(inputHelper)
                fieldInputType(inputType)
                // The limits are rounded before conversion, so a max of 180.6 is passed on as
                // "181".
                minMax(Pair(getValue(unitSystem, inputHelper, entry.minValue.roundToInt().toString(), inputType), getValue(unitSystem, inputHelper, entry.maxValue.roundToInt().toString(), inputType)))
                // The entry is assigned only when the text really differs from the stored value.
                textListener { text ->
                    if ((entry as EMBCustomBodyParameterEntryWithValue).value != text) {
                        (entry as EMBCustomBodyParameterEntryWithValue).value = text
                    }
                }
            }
        }
        
        if (entry.hasDayMoment) {
            spinnerView {
                id("spinner_moment")
                label(string.track_day_moment)
                items(dayMoments.map { it.name })
                // spinner positions are shifted by one relative to dayMoments
                selected((dayMoments.indexOfFirst { (entry as EMBBloodSugarEntry).dayMomentId == it.id }) + 1)
                onSelectionChange { position ->
                    if (position > 0) {
                        (entry as EMBBloodSugarEntry).dayMomentId = dayMoments[position - 1].id
                    }
                }
            }
        }
        
        spinnerView {
            // Putting the time in the id gives the spinner a new model id whenever the time
            // changes.
            id("spinner_time ${entry.time}")
            label(string.time)
            val time = entry.time
            val items = if (time.isNullOrBlank()) ArrayList() else arrayListOf(time)
            items(items)
            selected(if (time.isNullOrBlank()) 0 else 1)
            onClickedListener {
                // This split expects the "HH:mm" form that setHour writes. For example, "07:30"
                // gives 7 and 30, and a missing time gives 0 and 0.
                val hoursAndMinutes = entry.time?.split(":") ?: listOf("0", "0")
                val hour = hoursAndMinutes[0].toInt()
                val minute = hoursAndMinutes[1].toInt()
                timeClickedListener(hour, minute)
            }
        }
        
        if (entry.hasNote) {
            inputTextView {
                id("note")
                text(entry.entryNote ?: "")
                label(string.note)
                hint(string.add_a_note)
                textListener { text ->
                    entry.entryNote = text ?: ""
                }
            }
        }
    }
    
    fun setHour(hours: Int, minutes: Int) {
        // Both parts are zero-padded, so 7 and 5 become "07:05". The rebuild then shows the new
        // time in the time spinner.
        entry.time = String.format("%02d:%02d", hours, minutes)
        requestModelBuild()
    }
    
    /**
     * An entry with no time is always invalid. A value entry also needs its value inside
     * minValue..maxValue inclusive, plus a dayMomentId when hasDayMoment is set. Any other entry
     * is checked as blood pressure.
     */
    fun isEntryValid(): Boolean {
        return if (entry.time != null) {
            when (entry) {
                is EMBCustomBodyParameterEntryWithValue -> {
                    val min = entry.minValue
                    val max = entry.maxValue
                    with ((entry as EMBCustomBodyParameterEntryWithValue).value) {
                        val entryValidValue = this!! in min..max
                        val momentAvailable = if (entry.hasDayMoment) {
                            if ((entry as EMBBloodSugarEntry).dayMomentId == null) {
                                false
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                        entryValidValue && momentAvailable
                    }
                }

                else -> {
                    // Systolic and diastolic are each checked against the entry's own
                    // minValue..maxValue, inclusive at both ends.
                    with(entry as EMBBloodPressureEntry) {
                        systolic >= entry.minValue && systolic <= entry.maxValue && diastolic >= entry.minValue && diastolic <= entry.maxValue
                    }
                }
            }
        } else {
            false
        }
    }
}
