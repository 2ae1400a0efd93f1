/*
 * Room row linking a recommended medication to a time of day by their local keys.
 * EMBRecommendedMedication.update creates and updates these rows; save inserts when id is null and
 * updates otherwise.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBRecommendedMedicationTimeOfDay")
public class EMBRecommendedMedicationTimeOfDay extends EMBEntity {
    public Long recommendedMedicationId;
    public Long timeOfDayId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embRecommendedMedicationTimeOfDayDao().insertEntity(this);
        } else {
            db.embRecommendedMedicationTimeOfDayDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embRecommendedMedicationTimeOfDayDao().deleteEntity(this);
    }
}
