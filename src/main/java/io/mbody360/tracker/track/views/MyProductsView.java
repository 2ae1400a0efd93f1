/*
 * Receives, on the main thread, the purchased products that MyProductsPresenter loads.
 */
package io.mbody360.tracker.track.views;

import java.util.List;

import io.mbody360.tracker.db.entity.relations.PurchasedMedication;

/** The client's purchased products. */
public interface MyProductsView {

    void setProducts(List<PurchasedMedication> products);
}
