/*
 * Supplies UploadJob with day notes. Pending rows come from getSyncNeeded, reload reads by local
 * id through getById, and markSynced stores the server id.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBNoteDayEntry;

/** Uploads the notes of the track days that wait for it. */
public class SendTrackNotes extends UploadJob<EMBNoteDayEntry> {

    public static void scheduleJob() {
        new SendTrackNotes().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_NOTES;
    }

    @Override
    protected List<EMBNoteDayEntry> pending(MBodyDatabase db) {
        return db.embNoteDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBNoteDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBNoteDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBNoteDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBNoteDayEntry reload(MBodyDatabase db, EMBNoteDayEntry entry) {
        // Reads the note again by its local id, so edits saved since pending ran are reflected in
        // the result.
        return db.embNoteDayEntryDao().getById(entry.id);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBNoteDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Only unchanged moves the status to SYNCED; otherwise sync stays as it was.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
