/*
 * Supplies UploadJob with elimination entries. The ids come straight from the entry's fields, and
 * the fresh copy is fetched by track and day number rather than by local id.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBEliminationDayEntry;

/** Uploads the elimination entries that wait for it. */
public class SendTrackElimination extends UploadJob<EMBEliminationDayEntry> {

    public static void scheduleJob() {
        new SendTrackElimination().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_ELIMINATION;
    }

    @Override
    protected List<EMBEliminationDayEntry> pending(MBodyDatabase db) {
        return db.embEliminationDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBEliminationDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBEliminationDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBEliminationDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBEliminationDayEntry reload(MBodyDatabase db, EMBEliminationDayEntry entry) {
        // Returns whatever entryFor yields for the same track and day, which is the row for that
        // day, matched without the local id.
        return db.embEliminationDayEntryDao().entryFor(entry.trackId, entry.dayNumber);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBEliminationDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Marks SYNCED only if unchanged; otherwise sync keeps its current value, while serverId
        // is still saved.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
