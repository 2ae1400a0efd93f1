package io.mbody360.tracker.planselection.controllers

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.planselection.PlanItemHolder

/**
 * Lists the client's tracks; a tap selects one. The header asks to choose a plan on the first
 * selection, and says so when none of the tracks is still running.
 */
class PlanSelectionController(
    private val isFirstSelection: Boolean,
    private val onPlanSelected: (TrackWithClientAndPlan) -> Unit
) : TypedEpoxyController<List<PlanItemHolder>>() {

    private var hasPlanAssigned = true

    fun setHasPlanAssigned(hasPlanAssigned: Boolean) {
        this.hasPlanAssigned = hasPlanAssigned
    }

    override fun buildModels(items: List<PlanItemHolder>) {
        if (isFirstSelection || !hasPlanAssigned) {
            HeaderModel(if (hasPlanAssigned) R.string.plan_selection_choose else R.string.plan_selection_no_active)
                .id("header").addTo(this)
        }
        items.forEach { PlanItemModel(it, onPlanSelected).id(it.track.track.serverId).addTo(this) }
    }

    private class HeaderModel(private val text: Int) : EpoxyModel<TextView>() {
        override fun getDefaultLayout() = R.layout.item_plan_header

        override fun bind(view: TextView) = view.setText(text)
    }

    private class PlanItemModel(
        private val item: PlanItemHolder,
        private val onPlanSelected: (TrackWithClientAndPlan) -> Unit
    ) : EpoxyModel<View>() {
        override fun getDefaultLayout() = R.layout.item_plan

        override fun bind(view: View) {
            // The plan itself is downloaded only once chosen; the track carries its name.
            view.findViewById<TextView>(R.id.plan_name).text = item.track.track.planName
            view.findViewById<TextView>(R.id.plan_dates).text =
                view.context.getString(R.string.plan_selection_dates, item.startDate, item.endDate)
            val practitioner = item.track.practitioner
            view.findViewById<TextView>(R.id.practitioner_name).text =
                practitioner.displayName
            view.isActivated = item.isActivated
            view.setOnClickListener { onPlanSelected(item.track) }
        }
    }
}
