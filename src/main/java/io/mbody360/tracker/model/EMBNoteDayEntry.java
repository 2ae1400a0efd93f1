/*
 * Room entity for a free-text note of one track day; save inserts it while id is null, keeping the
 * DAO's returned id, and updates it afterwards, and delete removes it.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_note_day_entry")
public class EMBNoteDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public String text;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embNoteDayEntryDao().insertEntity(this);
        } else {
            db.embNoteDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embNoteDayEntryDao().deleteEntity(this);
    }
}
