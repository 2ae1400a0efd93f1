package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBGoalTrackEntry;

/** Uploads the goal values set for tracks that wait for it. */
public class SendGoals extends UploadJob<EMBGoalTrackEntry> {

    public static void scheduleJob() {
        new SendGoals().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_GOALS;
    }

    @Override
    protected List<EMBGoalTrackEntry> pending(MBodyDatabase db) {
        return db.embGoalTrackEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBGoalTrackEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBGoalTrackEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBGoalTrackEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBGoalTrackEntry reload(MBodyDatabase db, EMBGoalTrackEntry entry) {
        return db.embGoalTrackEntryDao().getById(entry.id);
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBGoalTrackEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
