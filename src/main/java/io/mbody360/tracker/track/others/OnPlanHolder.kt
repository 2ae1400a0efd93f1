/*
 * Binds one checkbox row of a meal plan list to a plan item of type K and keeps the two in step.
 * bindView must run first to wire the views, and bind must run before any check change, because
 * onChecked writes into current. Checking stores 1 in the item and unchecking stores 0. A tap on
 * the row toggles the checkbox unless the holder is read-only.
 */
package io.mbody360.tracker.track.others

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.ItemOnPlanBinding
import io.mbody360.tracker.model.EMBPlanDayMeal
import io.mbody360.tracker.ui.extensions.setButtonDrawable
import io.mbody360.tracker.ui.other.ColouredConstraintLayout
import kotlin.math.roundToInt

class OnPlanHolder<K : OnPlanHolder.PlanItem>(
        private val isReadOnly: Boolean
) : EpoxyHolder() {

    interface PlanItem {
        fun name() : String
        fun setValue(value: Int)
        fun getEntityValue() : Int
    }

    lateinit var root: ColouredConstraintLayout
    lateinit var name: TextView
    lateinit var info: ImageButton
    lateinit var checkBox: CheckBox

    lateinit var current: K

    override fun bindView(itemView: View) {
        with(ItemOnPlanBinding.bind(itemView)) {
            this@OnPlanHolder.root = this.root
            this@OnPlanHolder.name = this.name
            this@OnPlanHolder.info = this.info
            checkBox = this.checkbox

            // Every checked-state change goes through onChecked and writes the value back to
            // current, whether it comes from the user or from bind.
            checkBox.setOnCheckedChangeListener { _, isChecked -> onChecked(isChecked) }
            root.setOnClickListener { onItemClicked() }

            info.visibility = View.GONE
            checkBox.isEnabled = !isReadOnly
        }
    }

    fun onChecked(checked: Boolean) {
        root.setHasValue(checked)
        setAlpha(checked)
        current.setValue(if (checked) 1 else 0)
    }

    fun onItemClicked() {
        if (!isReadOnly)
            checkBox.isChecked = !checkBox.isChecked
    }

    fun bind(entry: K, planDayMeal: EMBPlanDayMeal) {
        // Assigned first because setting isChecked below can fire the listener, which writes to
        // current.
        current = entry
        name.text = planDayMeal.name
        // Any positive value, such as 2, shows as checked.
        val checked = entry.getEntityValue() > 0
        root.setHasValue(checked)
        checkBox.setButtonDrawable(R.drawable.checkbox_checked, R.drawable.checkbox_unchecked)
        checkBox.isChecked = checked
        setAlpha(checked)
    }

    // Checked items get a background at 30% opacity
    private fun setAlpha(hasValue: Boolean) {
        if (hasValue) {
            // 0.3 × 255 = 76.5, which rounds to 77.
            root.background.alpha = (.3 * 255).roundToInt()
        } else {
            root.background.alpha = 255
        }
    }
}
