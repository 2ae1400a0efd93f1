/*
 * Supplies UploadJob with body parameter day values. Entries come from getSyncNeeded and carry
 * their own track id, but reload finds the current row by body parameter, track and day rather
 * than by local id.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.model.EMBBodyDayEntry;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;

/** Uploads the body parameter values that wait for it. */
public class SendTrackBody extends UploadJob<EMBBodyDayEntry> {

    public static void scheduleJob() {
        new SendTrackBody().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_BODY;
    }

    @Override
    protected List<EMBBodyDayEntry> pending(MBodyDatabase db) {
        return db.embBodyDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBBodyDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBBodyDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBBodyDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBBodyDayEntry reload(MBodyDatabase db, EMBBodyDayEntry entry) {
        // The lookup uses the parameter, track and day, not the local id, so it returns the row
        // now stored for that slot. With no row it returns null, unwrapping the entry from the
        // relation otherwise.
        BodyEntryWithBodyParameter rel = db.embBodyDayEntryDao()
                .getByBodyParamAndDay(entry.bodyParameterId, entry.trackId, entry.dayNumber);
        return rel == null ? null : rel.entry;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBBodyDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // SYNCED is set only for unchanged entries, while the new server id is saved regardless.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
