/*
 * Contract for a screen listing purchased medications with their delivery methods; it can also
 * receive a single product and is told whether a product may be deleted.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;

import java.util.List;

public interface MedicationSelectionView {

    void setReadOnly(boolean isReadOnly);

    void setMedications(List<PurchasedMedication> products);

    void reloadItems();

    void onError();

    void productDeletable(Long productId);

    void productNotDeletable();

    void setDeliveryMethods(List<EMBMedicationDeliveryMethod> deliveryMethods);

    void setProduct(PurchasedMedication medication);
}
