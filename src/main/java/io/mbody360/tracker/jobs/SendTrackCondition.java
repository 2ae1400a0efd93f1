/*
 * Supplies UploadJob with condition ratings. Pending rows come from getSyncNeeded. Reload lists
 * all ratings for the entry's track and day, then picks the one with the same local id.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBConditionDayEntry;

/** Uploads the condition ratings that wait for it. */
public class SendTrackCondition extends UploadJob<EMBConditionDayEntry> {

    public static void scheduleJob() {
        new SendTrackCondition().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_CONDITIONS;
    }

    @Override
    protected List<EMBConditionDayEntry> pending(MBodyDatabase db) {
        return db.embConditionDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBConditionDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBConditionDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBConditionDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBConditionDayEntry reload(MBodyDatabase db, EMBConditionDayEntry entry) {
        // Scans one day's ratings in order: with stored ids 4, 5 and 6, an entry with id 5 gets
        // the second, and an entry with id 8 gets null.
        for (EMBConditionDayEntry stored : db.embConditionDayEntryDao().getAll(entry.trackId, entry.dayNumber)) {
            if (stored.id.equals(entry.id)) {
                return stored;
            }
        }
        return null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBConditionDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Without unchanged the status keeps its value, but the server id and every other field of
        // the entry are still saved.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
