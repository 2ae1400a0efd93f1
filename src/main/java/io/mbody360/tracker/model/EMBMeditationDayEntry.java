/*
 * Room entity holding minutes of meditation for one track day; save returns the id, inserting the
 * row while id is null and updating it once an id exists.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_meditation_day_entry")
public class EMBMeditationDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    /**
     * Boxed, so the row may hold null instead of a count.
     */
    public Integer minutes;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMeditationDayEntryDao().insertEntity(this);
        } else {
            db.embMeditationDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMeditationDayEntryDao().deleteEntity(this);
    }
}
