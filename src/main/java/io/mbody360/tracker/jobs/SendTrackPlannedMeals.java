/*
 * Supplies UploadJob with planned meal ticks. The pending mark is a syncNeeded boolean, and reload
 * searches the pending list again instead of asking for one row.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBPlannedMealDayEntry;

/** Uploads the ticks of the plan's meals that wait for it. */
public class SendTrackPlannedMeals extends UploadJob<EMBPlannedMealDayEntry> {

    public static void scheduleJob() {
        new SendTrackPlannedMeals().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_PLANNED_MEALS;
    }

    @Override
    protected List<EMBPlannedMealDayEntry> pending(MBodyDatabase db) {
        return db.embPlannedMealDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBPlannedMealDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBPlannedMealDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBPlannedMealDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBPlannedMealDayEntry reload(MBodyDatabase db, EMBPlannedMealDayEntry entry) {
        // Searches only the rows getSyncNeeded returns, matching by local id. An entry that query
        // no longer returns gives null, as does an unknown id.
        for (EMBPlannedMealDayEntry stored : db.embPlannedMealDayEntryDao().getSyncNeeded()) {
            if (stored.id.equals(entry.id)) {
                return stored;
            }
        }
        return null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBPlannedMealDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // Unchanged sets the flag to false, and otherwise it keeps its value. This is the same
        // outcome as the "syncNeeded && !unchanged" form used in other jobs.
        if (unchanged) {
            entry.syncNeeded = false;
        }
        entry.save(db);
    }
}
