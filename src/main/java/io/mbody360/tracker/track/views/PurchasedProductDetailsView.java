/*
 * Contract for a purchased product's detail screen, receiving the product and its delivery
 * methods, plus change, error and deletion signals.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;

import java.util.List;

public interface PurchasedProductDetailsView {

    void setProduct(PurchasedMedication product);

    void notifyChange();

    void productDeletable(Long productId);

    void productNotDeletable();

    void setDeliveryMethods(List<EMBMedicationDeliveryMethod> deliveryMethods);

    void onError();

    void productDeleted();
}
