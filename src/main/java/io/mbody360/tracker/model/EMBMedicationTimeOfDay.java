/*
 * Times of day for medications from the configuration, each with a starting hour and a meal type.
 * update rebuilds the table from a downloaded list within one transaction and stores its timestamp
 * as the "medication_times_of_day" version.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_medication_time_of_day")
public class EMBMedicationTimeOfDay extends EMBEntity {
    public Integer startHour;
    public Long recommendedMedicationId;
    public Integer mealType;

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embMedicationTimeOfDayDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBMedicationTimeOfDay model = new EMBMedicationTimeOfDay();
                // fill is called before startHour and mealType are set, so those two come from the
                // item's own fields even if fill sets them.
                item.fill(model);
                model.startHour = item.startHour;
                model.mealType = item.mealType;
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "medication_times_of_day", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMedicationTimeOfDayDao().insertEntity(this);
        } else {
            db.embMedicationTimeOfDayDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMedicationTimeOfDayDao().deleteEntity(this);
    }
}
