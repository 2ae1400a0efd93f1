/*
 * Supplies UploadJob with exercise entries under its own UPLOAD_EXERCISE kind rather than an
 * MBodyRestApi constant. Pending rows come from getSyncNeeded, and reload looks an entry up by
 * track, exercise and day. markSynced saves the returned server id and sets the status only for
 * unchanged entries.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;

/** Uploads the exercise (movement) entries that wait for it. */
public class SendTrackExercise extends UploadJob<EMBExerciseDayEntry> {

    /** The upload kind of exercise entries (POST tracks/{id}/uploads/exercise). */
    public static final String UPLOAD_EXERCISE = "exercise";

    public static void scheduleJob() {
        new SendTrackExercise().schedule();
    }

    @Override
    protected String kind() {
        return UPLOAD_EXERCISE;
    }

    @Override
    protected List<EMBExerciseDayEntry> pending(MBodyDatabase db) {
        return db.embExerciseDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBExerciseDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBExerciseDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBExerciseDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBExerciseDayEntry reload(MBodyDatabase db, EMBExerciseDayEntry entry) {
        // getEntryFor returns a relation, and its entry field is unwrapped; when no row is stored
        // for that track, exercise and day, the result is null.
        ExerciseEntryWithExercise stored = db.embExerciseDayEntryDao().getEntryFor(entry.trackId, entry.exerciseId, entry.dayNumber);
        return stored != null ? stored.entry : null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBExerciseDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Only an unchanged entry becomes SYNCED, and the server id is saved in every case.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
