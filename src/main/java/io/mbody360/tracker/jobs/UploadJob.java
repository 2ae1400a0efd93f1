package io.mbody360.tracker.jobs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.api.entities.sync.UploadResult;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The pattern of the jobs.Send* jobs: a scheduled upload of the rows of one kind that wait for it.
 * They are sent per track through MBodyRestApi.uploadEntries (each with its "local_id" and, once
 * it has one, its "server_id") and marked synced with the server id each got back. Jobs run one at
 * a time, in the order scheduled.
 */
public abstract class UploadJob<T> {

    private static final Scheduler QUEUE = Schedulers.from(Executors.newSingleThreadExecutor());
    private static final Gson GSON = new Gson();
    protected static volatile UserModel userModel;

    /** The session the jobs upload for; the app's UserModel attaches itself. */
    public static void attach(UserModel model) {
        userModel = model;
    }

    protected abstract String kind();

    protected abstract List<T> pending(MBodyDatabase db);

    protected abstract Long localId(T entry);

    protected abstract String serverId(T entry);

    protected abstract Long trackId(T entry);

    /** The row as stored now, or null when it is gone. */
    protected abstract T reload(MBodyDatabase db, T entry);

    /** Stores the server id; clears the row's upload flag only when unchanged since it was sent. */
    protected abstract void markSynced(MBodyDatabase db, T entry, String serverId, boolean unchanged);

    /** Queues the upload. */
    public void schedule() {
        Observable.fromCallable(this::run)
                .subscribeOn(QUEUE)
                .subscribe(sent -> Timber.d("%s: %d sent", kind(), sent), e -> Timber.e(e, "Upload of %s", kind()));
    }

    /** Sends what waits and returns how many rows were marked synced. */
    int run() {
        UserModel model = userModel;
        if (model == null || !model.isLoggedIn()) {
            return 0;
        }
        MBodyDatabase db = model.db;
        Map<Long, List<T>> byTrack = new LinkedHashMap<>();
        for (T entry : pending(db)) {
            List<T> list = byTrack.get(trackId(entry));
            if (list == null) {
                list = new ArrayList<>();
                byTrack.put(trackId(entry), list);
            }
            list.add(entry);
        }
        int sent = 0;
        for (Map.Entry<Long, List<T>> group : byTrack.entrySet()) {
            TrackWithClientAndPlan track = group.getKey() == null ? null : db.embTrackDao().getById(group.getKey());
            if (track == null) {
                continue;
            }
            List<Object> payload = new ArrayList<>();
            List<JsonObject> sentRows = new ArrayList<>();
            for (T entry : group.getValue()) {
                sentRows.add(GSON.toJsonTree(entry).getAsJsonObject());
                JsonObject json = GSON.toJsonTree(entry).getAsJsonObject();
                json.addProperty("local_id", localId(entry));
                if (serverId(entry) != null && !serverId(entry).isEmpty()) {
                    json.addProperty("server_id", serverId(entry));
                }
                payload.add(json);
            }
            List<UploadResult> results = model.uploadEntries(track.getTrack().serverId, kind(), payload)
                    .toBlocking().first();
            for (int i = 0; i < results.size() && i < group.getValue().size(); i++) {
                T entry = group.getValue().get(i);
                JsonObject sentRow = sentRows.get(i);
                String serverId = results.get(i).serverId;
                db.runInTransaction(() -> {
                    // A row saved again meanwhile keeps its flag, so its new values go next time.
                    T fresh = reload(db, entry);
                    if (fresh != null) {
                        markSynced(db, fresh, serverId, GSON.toJsonTree(fresh).equals(sentRow));
                    }
                });
                sent++;
            }
        }
        return sent;
    }
}
