/*
 * Supplies UploadJob with the blood sugar readings. The database is read only through
 * getSyncNeeded for the pending list and getById for the reload, and written only by save in
 * markSynced.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBBloodSugarEntry;

/** Uploads the blood sugar readings that wait for it. */
public class SendBloodSugarEntries extends UploadJob<EMBBloodSugarEntry> {

    public static void scheduleJob() {
        new SendBloodSugarEntries().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_BLOOD_SUGAR;
    }

    @Override
    protected List<EMBBloodSugarEntry> pending(MBodyDatabase db) {
        return db.embBloodSugarEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBBloodSugarEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBBloodSugarEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBBloodSugarEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBBloodSugarEntry reload(MBodyDatabase db, EMBBloodSugarEntry entry) {
        // Reads the row again by its local id, so the result reflects what was saved after pending
        // built its list.
        return db.embBloodSugarEntryDao().getById(entry.id);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBBloodSugarEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Only a true unchanged moves the status to SYNCED, but the server id is written either
        // way, so serverId returns it from then on.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
