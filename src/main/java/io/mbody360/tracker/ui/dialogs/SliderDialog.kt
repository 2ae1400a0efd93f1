/*
 * Maps a SeekBar's progress onto indexes of a ScaleItem list: progress n stands for items[n], the
 * label shows that item's name and getValue returns its value. Because closesOnPositive is true,
 * the dialog closes after its positive listener runs.
 */
package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.track.others.ScaleItem

/** Picks one item of a scale with a slider; the value is the chosen item's value. */
class SliderDialog(context: Context) : CustomDialog(context) {

    private val label = TextView(context)
    private val slider = SeekBar(context).apply { id = R.id.slider_dialog_seek }
    private var items: List<ScaleItem> = emptyList()

    override val closesOnPositive = true

    init {
        setContent(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(label)
            addView(slider)
        })
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also runs when setData changes progress from code, so the label always follows the
            // slider.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = items.getOrNull(progress)?.name
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Starts on the item whose value is value (the first when none is). */
    fun setData(value: Float, items: List<ScaleItem>?) {
        this.items = items.orEmpty()
        // The maximum is the last index: five items give positions 0 to 4. An empty list gives a
        // maximum of 0, and getValue then returns 0.
        slider.max = maxOf(this.items.size - 1, 0)
        // Values are compared as exact floats. A value matching no item gives -1, which is raised
        // to the first item.
        slider.progress = maxOf(this.items.indexOfFirst { it.value.toFloat() == value }, 0)
        label.text = this.items.getOrNull(slider.progress)?.name
    }

    override fun getValue(): Float = items.getOrNull(slider.progress)?.value?.toFloat() ?: 0f
}
