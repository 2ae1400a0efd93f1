/*
 * Supplies UploadJob with temperature readings. Pending and reload go through the temperature DAO,
 * by getSyncNeeded and by getById on the local id, and markSynced saves the server's id back. The
 * pending mark here is a plain syncNeeded boolean, not a status.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBTemperatureEntry;

/** Uploads the temperature readings that wait for it. */
public class SendTemperatureEntries extends UploadJob<EMBTemperatureEntry> {

    public static void scheduleJob() {
        new SendTemperatureEntries().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_TEMPERATURE;
    }

    @Override
    protected List<EMBTemperatureEntry> pending(MBodyDatabase db) {
        return db.embTemperatureEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBTemperatureEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBTemperatureEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBTemperatureEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBTemperatureEntry reload(MBodyDatabase db, EMBTemperatureEntry entry) {
        return db.embTemperatureEntryDao().getById(entry.id);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBTemperatureEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Clears the flag only for unchanged entries: true and unchanged gives false, true and
        // changed stays true, and false stays false.
        entry.syncNeeded = entry.syncNeeded && !unchanged;
        entry.save(db);
    }
}
