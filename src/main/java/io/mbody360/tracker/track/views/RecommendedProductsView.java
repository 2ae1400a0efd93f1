/*
 * Contract for a screen showing recommended medications, either as a list or as one item joined
 * with its plan.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;
import io.mbody360.tracker.model.EMBRecommendedMedication;

import java.util.List;

public interface RecommendedProductsView {

    void setProducts(List<EMBRecommendedMedication> embRecommendedMedications);

    void setProduct(RecommendedMedicationWithPlan supplementWithPlan);
}
