/*
 * Supplies UploadJob with fasting day entries. Pending rows come from getSyncNeeded, ids are read
 * from the entry, and reload asks the DAO for the row of the same track and day. markSynced
 * follows the sync status pattern.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry;

/** Uploads the fasting entries that wait for it. */
public class SendTrackFasting extends UploadJob<EMBIntermittentFastingDayEntry> {

    public static void scheduleJob() {
        new SendTrackFasting().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_FASTING;
    }

    @Override
    protected List<EMBIntermittentFastingDayEntry> pending(MBodyDatabase db) {
        return db.embFastingDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBIntermittentFastingDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBIntermittentFastingDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBIntermittentFastingDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBIntermittentFastingDayEntry reload(MBodyDatabase db, EMBIntermittentFastingDayEntry entry) {
        // Matches by track and day number only, so the entry's local id plays no part in this
        // lookup.
        return db.embFastingDayEntryDao().entryFor(entry.trackId, entry.dayNumber);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBIntermittentFastingDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // The status turns SYNCED only when unchanged is true; the server id is written back
        // either way.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
