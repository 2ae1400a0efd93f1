package io.mbody360.tracker.jobs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.api.entities.sync.UploadResult;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDaySupplementWithPlan;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBEntity;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBStoolQuality;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The pattern of the jobs.Send* jobs: a scheduled upload of the rows of one kind that wait for it.
 * They are sent per track through MBodyRestApi.uploadEntries (each with its "local_id" and, once
 * it has one, its "server_id"; see REFERENCES for the items it names) and marked synced with the
 * server id each got back. Jobs run one at a time, in the order scheduled.
 */
public abstract class UploadJob<T> {

    private static final Scheduler QUEUE = Schedulers.from(Executors.newSingleThreadExecutor());
    private static final Gson GSON = new Gson();
    protected static volatile UserModel userModel;

    /**
     * The fields by which rows refer to stored items (by local id), and the server id of the item
     * a local id names; a row is sent naming each by its server id, once the item has one.
     */
    private static final Map<String, BiFunction<MBodyDatabase, Long, String>> REFERENCES = new HashMap<>();

    static {
        REFERENCES.put("trackId", (db, id) -> {
            TrackWithClientAndPlan track = db.embTrackDao().getById(id);
            return track != null ? track.getTrack().serverId : null;
        });
        REFERENCES.put("clientId", (db, id) -> serverId(db.embClientDao().getById(id)));
        REFERENCES.put("planId", (db, id) -> {
            EMBPlan plan = db.embPlanDao().getById(id);
            return plan != null ? plan.serverId : null;
        });
        REFERENCES.put("mealId", (db, id) -> serverId(db.embMealDao().getById(id)));
        REFERENCES.put("mealPlanId", (db, id) -> serverId(db.embPlanDayMealDao().getById(id)));
        REFERENCES.put("nutritionId", (db, id) -> serverId(db.embNutritionDao().getById(id)));
        REFERENCES.put("supplementId", (db, id) -> {
            PlanDaySupplementWithPlan supplement = db.embPlanDaySupplementDao().getById(id);
            return supplement != null ? serverId(supplement.getSupplement()) : null;
        });
        REFERENCES.put("conditionId", (db, id) -> serverId(db.embConditionDao().getById(id)));
        REFERENCES.put("bodyParameterId", (db, id) -> serverId(db.embBodyParameterDao().getById(id)));
        REFERENCES.put("bodyParameterForeignId", REFERENCES.get("bodyParameterId"));
        REFERENCES.put("exerciseId", (db, id) -> serverId(db.embExerciseDao().getById(id)));
        REFERENCES.put("dayMomentId", (db, id) -> serverId(db.embDayMomentDao().getById(id)));
        REFERENCES.put("deliveryMethodId", (db, id) -> serverId(db.embMedicationDeliveryMethodDao().getById(id)));
        REFERENCES.put("stoolQualityId", (db, id) -> {
            for (EMBStoolQuality quality : db.embStoolQualityDao().getAll()) {
                if (id.equals(quality.id)) {
                    return quality.serverId;
                }
            }
            return null;
        });
        REFERENCES.put("medicationId", (db, id) -> {
            PurchasedMedication product = db.embPurchasedMedicationDao().getById(id);
            return product != null ? product.getPurchasedMedication().serverId : null;
        });
    }

    private static String serverId(EMBEntity item) {
        return item != null ? item.serverId : null;
    }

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
                for (Map.Entry<String, BiFunction<MBodyDatabase, Long, String>> reference : REFERENCES.entrySet()) {
                    JsonElement value = json.get(reference.getKey());
                    String serverId = value == null || value.isJsonNull() ? null : reference.getValue().apply(db, value.getAsLong());
                    if (serverId != null) {
                        json.addProperty(reference.getKey(), serverId);
                    }
                }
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
