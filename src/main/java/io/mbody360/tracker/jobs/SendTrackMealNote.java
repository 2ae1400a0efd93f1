/*
 * Supplies UploadJob with meal notes. Inside pending, each note's picked photo is uploaded first,
 * so every returned note already holds its photo id. Reload finds a note by track, meal and day,
 * and markSynced sets the status only for unchanged notes.
 */
package io.mbody360.tracker.jobs;

import java.io.File;
import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;

/**
 * Uploads the meals' notes that wait for it. A photo picked for a note is uploaded first and its
 * id stored with the note.
 */
public class SendTrackMealNote extends UploadJob<EMBMealNoteDayEntry> {

    public static void scheduleJob() {
        new SendTrackMealNote().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_MEAL_NOTES;
    }

    @Override
    protected List<EMBMealNoteDayEntry> pending(MBodyDatabase db) {
        List<EMBMealNoteDayEntry> notes = db.embMealNoteDayEntryDao().getSyncNeeded();
        for (EMBMealNoteDayEntry note : notes) {
            // Uploads only notes with a photo but no photo id yet, so a photo whose id was saved
            // on an earlier run is not sent again.
            if (note.photo != null && note.photoId == null) {
                // Here photo is used as a plain file path, with no Uri parsing. The call blocks
                // until the first result. An upload error throws out of pending, and notes handled
                // before it keep their saved ids.
                note.photoId = userModel.uploadMealNotePhoto(new File(note.photo)).toBlocking().first().photoId;
                note.save(db);
            }
        }
        return notes;
    }

    @Override
    protected Long localId(EMBMealNoteDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBMealNoteDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBMealNoteDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBMealNoteDayEntry reload(MBodyDatabase db, EMBMealNoteDayEntry entry) {
        // Looks the note up by track, meal and day rather than by local id.
        return db.embMealNoteDayEntryDao().entryFor(entry.trackId, entry.mealId, entry.day);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBMealNoteDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
