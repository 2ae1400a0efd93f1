/*
 * Supplies UploadJob with meditation entries. Ids are read from the entry's fields, pending rows
 * come from getSyncNeeded, and reload fetches the stored row of the same track and day.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBMeditationDayEntry;

/** Uploads the meditation entries that wait for it. */
public class SendTrackMeditation extends UploadJob<EMBMeditationDayEntry> {

    public static void scheduleJob() {
        new SendTrackMeditation().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_MEDITATION;
    }

    @Override
    protected List<EMBMeditationDayEntry> pending(MBodyDatabase db) {
        return db.embMeditationDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBMeditationDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBMeditationDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBMeditationDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBMeditationDayEntry reload(MBodyDatabase db, EMBMeditationDayEntry entry) {
        // The lookup uses track and day number only, so it returns that day's stored row rather
        // than matching the local id.
        return db.embMeditationDayEntryDao().entryFor(entry.trackId, entry.dayNumber);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBMeditationDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // SYNCED is set only for unchanged entries, and the server id is saved regardless.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
