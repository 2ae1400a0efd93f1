package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** The note of a meal on a track day: its text (summary) and a photo picked for it. */
@Entity(tableName = "emb_meal_note_day_entry")
public class EMBMealNoteDayEntry extends EMBEntity {
    public Long trackId;
    public Long mealId;
    public Integer day;
    public String summary;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;
    /** The picked photo's file (absolute path), and its id once uploaded. */
    public String photo;
    public String photoId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMealNoteDayEntryDao().insertEntity(this);
        } else {
            db.embMealNoteDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMealNoteDayEntryDao().deleteEntity(this);
    }
}
