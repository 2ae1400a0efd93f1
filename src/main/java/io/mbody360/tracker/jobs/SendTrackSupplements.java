/*
 * Uploads supplement day entries flagged for sync by filling in UploadJob's hooks. UploadJob.run
 * collects rows through pending, groups them by trackId and sends each row with its localId and
 * serverId. For each returned result it then calls reload and markSynced inside one transaction,
 * and scheduleJob queues that run.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBSupplementDayEntry;

/** Uploads the supplement ticks that wait for it. */
public class SendTrackSupplements extends UploadJob<EMBSupplementDayEntry> {

    public static void scheduleJob() {
        new SendTrackSupplements().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_SUPPLEMENTS;
    }

    @Override
    protected List<EMBSupplementDayEntry> pending(MBodyDatabase db) {
        return db.embSupplementDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBSupplementDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBSupplementDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBSupplementDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBSupplementDayEntry reload(MBodyDatabase db, EMBSupplementDayEntry entry) {
        // Only the sync-needed rows are searched, so a row already cleared or deleted returns null
        // and is not marked again.
        for (EMBSupplementDayEntry stored : db.embSupplementDayEntryDao().getSyncNeeded()) {
            if (stored.id.equals(entry.id)) {
                return stored;
            }
        }
        return null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBSupplementDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // A row edited since it was sent keeps its flag but still gains the server id, so the next
        // upload resends it carrying that id.
        if (unchanged) {
            entry.syncNeeded = false;
        }
        entry.save(db);
    }
}
