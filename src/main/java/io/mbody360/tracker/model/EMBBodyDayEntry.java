/*
 * Room row for one body parameter's value on a track day, with the day number stored in column
 * "day". save() reconciles the two parameter id fields and then inserts or updates by id through
 * saveRow(), returning the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** A body parameter value of a track day. Queries name the parameter both bodyParameterForeignId and bodyParameterId: save() keeps the two equal. */
@Entity(tableName = "emb_body_day_entry")
public class EMBBodyDayEntry extends EMBEntity {
    public Long trackId;
    @ColumnInfo(name = "day")
    public Integer dayNumber;
    public Long bodyParameterForeignId;
    public Long bodyParameterId;
    public Float value;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        // Only a null side is filled. If both are set, even to different values, both stay as they
        // are. If both are null, the row is saved with neither.
        if (bodyParameterId == null) {
            bodyParameterId = bodyParameterForeignId;
        } else if (bodyParameterForeignId == null) {
            bodyParameterForeignId = bodyParameterId;
        }
        return saveRow(db);
    }

    private long saveRow(MBodyDatabase db) {
        if (id == null) {
            id = db.embBodyDayEntryDao().insertEntity(this);
        } else {
            db.embBodyDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embBodyDayEntryDao().deleteEntity(this);
    }
}
