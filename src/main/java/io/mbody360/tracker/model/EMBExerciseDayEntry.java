package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** Minutes (column duration) of one exercise on a track day. */
@Entity(tableName = "emb_exercise_day_entry")
public class EMBExerciseDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public Long exerciseId;
    @ColumnInfo(name = "duration")
    public Integer minutes;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embExerciseDayEntryDao().insertEntity(this);
        } else {
            db.embExerciseDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embExerciseDayEntryDao().deleteEntity(this);
    }
}
