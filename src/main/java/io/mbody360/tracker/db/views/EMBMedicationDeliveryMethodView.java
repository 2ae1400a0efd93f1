package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;

/** The EMBMedicationDeliveryMethod rows under the name EMBMedicationDeliveryMethod, which some DAO queries use. */
@DatabaseView(viewName = "EMBMedicationDeliveryMethod", value = "SELECT * FROM emb_medication_delivery_method")
public class EMBMedicationDeliveryMethodView extends EMBMedicationDeliveryMethod {
}
