/*
 * Room entity for the servings of one nutrition at one meal on a track day, with a syncNeeded flag
 * and clientId; save inserts while id is null and updates afterwards.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBNutritionDayEntry")
public class EMBNutritionDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public Long mealId;
    public Long nutritionId;
    public Float servings;
    public boolean syncNeeded;
    public Long clientId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embNutritionDayEntryDao().insertEntity(this);
        } else {
            db.embNutritionDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embNutritionDayEntryDao().deleteEntity(this);
    }
}
