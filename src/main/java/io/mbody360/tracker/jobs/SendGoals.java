/*
 * Gathers the goal entries that getSyncNeeded returns and groups them by track. For each track
 * whose row still exists, it posts one batch to the server and writes back the returned server
 * ids. WorkManager runs it as one unique job that waits for a connected network, and doWork
 * returns retry when a runtime exception escapes. Factory builds each worker with a database and
 * REST client taken from its providers.
 */
package io.mbody360.tracker.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.sync.UploadResult;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.workers.factory.ChildWorkerFactory;

/** Uploads the goal values not sent yet, once the network is there, and marks them synced. */
public class SendGoals extends Worker {
    private static final String NAME = "send_goals";

    private final MBodyDatabase db;
    private final MBodyRestApi api;

    SendGoals(Context context, WorkerParameters params, MBodyDatabase db, MBodyRestApi api) {
        super(context, params);
        this.db = db;
        this.api = api;
    }

    /** Needs WorkManager initialised (MBodyApplication does so at start). */
    public static void scheduleJob() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // REPLACE cancels any unfinished send_goals request and enqueues this one, so a new call
        // supersedes a queued one.
        WorkManager.getInstance().enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(SendGoals.class).setConstraints(constraints).build());
    }

    @NonNull
    @Override
    public Result doWork() {
        // One request per track: pending entries on tracks 7, 7 and 9 give a map of 7 to two
        // entries and 9 to one, so there are two upload calls. HashMap keeps no order, so the
        // tracks are sent in no fixed sequence.
        Map<Long, List<EMBGoalTrackEntry>> byTrack = new HashMap<>();
        for (EMBGoalTrackEntry entry : db.embGoalTrackEntryDao().getSyncNeeded()) {
            byTrack.computeIfAbsent(entry.trackId, id -> new ArrayList<>()).add(entry);
        }
        try {
            for (Map.Entry<Long, List<EMBGoalTrackEntry>> track : byTrack.entrySet()) {
                TrackWithClientAndPlan stored = db.embTrackDao().getById(track.getKey());
                // A track with no stored row is skipped and its entries are left unsaved, yet the
                // run can still end in success.
                if (stored == null) {
                    continue;
                }
                List<Object> sent = new ArrayList<>();
                for (EMBGoalTrackEntry entry : track.getValue()) {
                    Map<String, Object> json = new HashMap<>();
                    json.put("local_id", entry.id);
                    json.put("server_id", entry.serverId);
                    // The goal type goes out by its server id. If getById returns null here, the
                    // dereference throws, and the catch below turns that into retry.
                    json.put("goal_type_id", db.embGoalTypeDao().getById(entry.goalTypeId).serverId);
                    json.put("value", entry.value);
                    sent.add(json);
                }
                List<UploadResult> results = api.uploadEntries(stored.getTrack().serverId,
                        MBodyRestApi.UPLOAD_GOALS, sent).toBlocking().first();
                // Results pair with entries by position, so the i-th result must answer the i-th
                // map in sent. With fewer results than entries, the trailing entries are not saved
                // in this pass.
                for (int i = 0; i < results.size(); i++) {
                    EMBGoalTrackEntry entry = track.getValue().get(i);
                    entry.serverId = results.get(i).serverId;
                    entry.sync = EMBSyncStatus.SYNCED;
                    entry.save(db);
                }
            }
            return Result.success();
        } catch (RuntimeException e) {
            // An upload error rethrown by toBlocking().first() ends here too. Entries of tracks
            // finished before the failure stay saved as synced.
            return Result.retry();
        }
    }

    /**
     * Calls get on each provider for every worker it creates, handing over the context and
     * parameters WorkManager supplies.
     */
    public static class Factory implements ChildWorkerFactory {
        private final Provider<MBodyDatabase> db;
        private final Provider<MBodyRestApi> api;

        @Inject
        public Factory(Provider<MBodyDatabase> db, Provider<MBodyRestApi> api) {
            this.db = db;
            this.api = api;
        }

        @NonNull
        @Override
        public ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params) {
            return new SendGoals(appContext, params, db.get(), api.get());
        }
    }
}
