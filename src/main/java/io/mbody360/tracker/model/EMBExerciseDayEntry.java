package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise;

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

    /**
     * Stores the minutes a wearable (Fitbit, Google Fit) read for the exercise with this class tag
     * on a track day, replacing the day's earlier value; marked for upload. Unknown tags are skipped.
     */
    public static void saveMinutes(MBodyDatabase db, EMBTrack track, int dayNumber, String classTag, int minutes) {
        EMBExercise exercise = db.embExerciseDao().getByTag(classTag);
        if (exercise == null) {
            return;
        }
        ExerciseEntryWithExercise stored = db.embExerciseDayEntryDao().getEntryFor(track.id, exercise.id, dayNumber);
        EMBExerciseDayEntry entry = stored != null ? stored.entry : new EMBExerciseDayEntry();
        entry.trackId = track.id;
        entry.dayNumber = dayNumber;
        entry.exerciseId = exercise.id;
        entry.minutes = minutes;
        entry.sync = entry.serverId == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
    }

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
