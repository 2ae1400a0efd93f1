/*
 * Supplies UploadJob with the blood pressure specifics: the upload kind constant from
 * MBodyRestApi, the rows the DAO's getSyncNeeded returns, each entry's local, server and track
 * ids, a copy read back by local id, and the write-back of the server's id. The class holds no
 * state of its own, so scheduleJob can build a new instance each time.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBBloodPressureEntry;

/** Uploads the blood pressure readings that wait for it. */
public class SendBloodPressureEntries extends UploadJob<EMBBloodPressureEntry> {

    public static void scheduleJob() {
        new SendBloodPressureEntries().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_BLOOD_PRESSURE;
    }

    @Override
    protected List<EMBBloodPressureEntry> pending(MBodyDatabase db) {
        return db.embBloodPressureEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBBloodPressureEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBBloodPressureEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBBloodPressureEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBBloodPressureEntry reload(MBodyDatabase db, EMBBloodPressureEntry entry) {
        return db.embBloodPressureEntryDao().getById(entry.id);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBBloodPressureEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // The server id is stored in every case, while sync becomes SYNCED only when unchanged is
        // true; with false, save writes the sync value the entry already held.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
