/*
 * Room row tying a text to a plan day and a section, with an integer position. save() inserts when
 * id is null, otherwise updates, and returns the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** The text of one note section on a plan day. */
@Entity(tableName = "emb_plan_day_note")
public class EMBDayNote extends EMBEntity {
    public Long planDayId;
    public Long sectionId;
    public String text;
    public Integer position;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embDayNoteDao().insertEntity(this);
        } else {
            db.embDayNoteDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embDayNoteDao().deleteEntity(this);
    }
}
