/*
 * Delivery methods of the configuration, each linked by id to a recommended medication. update
 * clears the table and inserts one row per item of a downloaded list in one transaction, then
 * stores the list timestamp.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_medication_delivery_method")
public class EMBMedicationDeliveryMethod extends EMBEntity {
    public Long recommendedMedicationId;
    public String deliveryMethod;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // An empty list still clears the table and records the new version, while a null items
            // list throws and rolls back the transaction.
            db.embMedicationDeliveryMethodDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBMedicationDeliveryMethod model = new EMBMedicationDeliveryMethod();
                item.fill(model);
                // The method name comes from the item's classTag, so an item without one gives a
                // null deliveryMethod.
                model.deliveryMethod = item.classTag;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "medication_delivery_methods", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMedicationDeliveryMethodDao().insertEntity(this);
        } else {
            db.embMedicationDeliveryMethodDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMedicationDeliveryMethodDao().deleteEntity(this);
    }
}
