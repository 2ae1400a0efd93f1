package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** A planned meal (mealPlanId: the EMBPlanDayMeal id) eaten or not on a track day. It is kept as text (the id as a string), since getSummary reads it as strings. */
@Entity(tableName = "EMBPlannedMealDayEntry")
public class EMBPlannedMealDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public String mealPlanId;
    public Long mealId;
    public boolean completed;
    public boolean syncNeeded;
    public Long clientId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlannedMealDayEntryDao().insertEntity(this);
        } else {
            db.embPlannedMealDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlannedMealDayEntryDao().deleteEntity(this);
    }
}
