package io.mbody360.tracker.track.adapters

import com.airbnb.epoxy.TypedEpoxyController
import io.mbody360.tracker.model.EMBRecommendedMedication

/** The recommended products; a tap hands the product's id to clickListener. */
class ProductsController : TypedEpoxyController<List<EMBRecommendedMedication>>() {

    lateinit var clickListener: (Long) -> Unit

    override fun buildModels(products: List<EMBRecommendedMedication>) {
        products.forEach { product ->
            ProductRowModel(product.name) { clickListener(product.id) }.id(product.id).addTo(this)
        }
    }
}
