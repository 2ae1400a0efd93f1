package io.mbody360.tracker.track.models

import com.airbnb.epoxy.EpoxyModelWithHolder
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBPlanDayMeal
import io.mbody360.tracker.track.others.OnPlanHolder

/** Epoxy model of an on-plan meal row (layout item_on_plan), shown and ticked by an OnPlanHolder. */
class OnPlanModel<K : OnPlanHolder.PlanItem>(
    private val entry: K,
    private val planDayMeal: EMBPlanDayMeal,
    private val isReadOnly: Boolean
) : EpoxyModelWithHolder<OnPlanHolder<K>>() {

    override fun getDefaultLayout(): Int = R.layout.item_on_plan

    override fun createNewHolder(): OnPlanHolder<K> = OnPlanHolder(isReadOnly)

    override fun bind(holder: OnPlanHolder<K>) {
        holder.bind(entry, planDayMeal)
    }
}
