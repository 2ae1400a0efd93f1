/*
 * Supplies UploadJob with nutrition day entries. Reload looks an entry up by track, day, meal and
 * nutrition item, and the pending mark is a syncNeeded boolean that markSynced clears only for
 * unchanged entries.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.NutritionEntryWithNutritionAndMeal;
import io.mbody360.tracker.model.EMBNutritionDayEntry;

/** Uploads the servings entries (water included) that wait for it. */
public class SendTrackNutrition extends UploadJob<EMBNutritionDayEntry> {

    public static void scheduleJob() {
        new SendTrackNutrition().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_NUTRITION;
    }

    @Override
    protected List<EMBNutritionDayEntry> pending(MBodyDatabase db) {
        return db.embNutritionDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBNutritionDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBNutritionDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBNutritionDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBNutritionDayEntry reload(MBodyDatabase db, EMBNutritionDayEntry entry) {
        // One stored row answers each combination of track, day, meal and nutrition item, and its
        // entry is unwrapped from the relation; with no row, the result is null.
        NutritionEntryWithNutritionAndMeal rel = db.embNutritionDayEntryDao()
                .entryFor(entry.trackId, entry.dayNumber, entry.mealId, entry.nutritionId);
        return rel != null ? rel.entry : null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBNutritionDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // True and unchanged gives false, true and changed stays true, and a false flag stays
        // false, so an entry is never set back to needing sync here.
        entry.syncNeeded = entry.syncNeeded && !unchanged;
        entry.save(db);
    }
}
