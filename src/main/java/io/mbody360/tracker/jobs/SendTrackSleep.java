/*
 * Supplies UploadJob with sleep entries. Pending rows come from getSyncNeeded, reload fetches by
 * track and day, and the pending mark is a syncNeeded boolean.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBSleepDayEntry;

/** Uploads the sleep entries that wait for it. */
public class SendTrackSleep extends UploadJob<EMBSleepDayEntry> {

    public static void scheduleJob() {
        new SendTrackSleep().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_SLEEP;
    }

    @Override
    protected List<EMBSleepDayEntry> pending(MBodyDatabase db) {
        return db.embSleepDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBSleepDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBSleepDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBSleepDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBSleepDayEntry reload(MBodyDatabase db, EMBSleepDayEntry entry) {
        // Matches on track and day number alone, returning that day's stored row, whatever its
        // local id.
        return db.embSleepDayEntryDao().entryFor(entry.trackId, entry.dayNumber);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBSleepDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Clears the flag only for unchanged entries: true and unchanged gives false, true and
        // changed stays true, and false stays false.
        entry.syncNeeded = entry.syncNeeded && !unchanged;
        entry.save(db);
    }
}
