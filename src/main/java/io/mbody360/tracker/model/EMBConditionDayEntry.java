/*
 * Room row for a condition's integer value on a track day, with the day number stored in column
 * "day". save() inserts when id is null, otherwise updates, and returns the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_condition_day_entry")
public class EMBConditionDayEntry extends EMBEntity {
    public Long trackId;
    @ColumnInfo(name = "day")
    public Integer dayNumber;
    public Long conditionId;
    public Integer value;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embConditionDayEntryDao().insertEntity(this);
        } else {
            db.embConditionDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embConditionDayEntryDao().deleteEntity(this);
    }
}
