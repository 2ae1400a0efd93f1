package io.mbody360.tracker.track.adapters

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.PurchasedMedication
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper

/** One row a purchased product; a tap hands its id to onClick. */
@Suppress("UNUSED_PARAMETER")
class MedicationSelectionController(
    inputHelper: InputHelper,
    unitSystem: EMBUnitSystem,
    private val onClick: (Long) -> Unit
) : TypedEpoxyController<List<PurchasedMedication>>() {

    override fun buildModels(products: List<PurchasedMedication>) {
        products.forEach {
            val product = it.purchasedMedication
            ProductRowModel(product.name) { onClick(product.id) }.id(product.id).addTo(this)
        }
    }
}

/** A product row: its name; a tap calls onClick. */
class ProductRowModel(private val name: String?, private val onClick: () -> Unit) : EpoxyModel<TextView>() {
    override fun getDefaultLayout() = R.layout.item_medication_entry

    override fun bind(view: TextView) {
        view.text = name
        view.setOnClickListener { onClick() }
    }

    // Epoxy rebinds a row only when its model differs: a renamed product must.
    override fun equals(other: Any?) = super.equals(other) && (other as ProductRowModel).name == name

    override fun hashCode() = 31 * super.hashCode() + (name?.hashCode() ?: 0)
}
