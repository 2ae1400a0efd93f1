/*
 * Reads and writes the entries of the user's current track. Getters start from UserModel's current
 * track, or from a track and day the caller passes, and query the Room DAOs. Where nothing is
 * stored, a getter returns a new, unsaved entity with the track id and day filled in for the
 * screen to edit. Saves set an upload marker before calling the entity's save: either the
 * syncNeeded flag, or a sync status that is NOT_SYNCED for a row without an id and UPDATED for one
 * that has it. Goals are matched by a parenthesised tag in the goal type's tags text and paired
 * with the track's target and the day's progress. Reads wrapped in Observable.fromCallable run
 * only when subscribed, while saves run at once on the caller's thread.
 */
package io.mbody360.tracker.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.jobs.SendTrackSupplements;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;
import io.mbody360.tracker.model.EMBBodyDayEntry;
import io.mbody360.tracker.model.EMBConditionDayEntry;
import io.mbody360.tracker.track.models.ConditionValue;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.NutritionEntryWithNutritionAndMeal;
import io.mbody360.tracker.db.entity.relations.PlannedMealWithPlanDayMeal;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.model.EMBBloodPressureEntry;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBDayMoment;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.model.EMBNutritionDayEntry;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDailyMessage;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBStoolQuality;
import io.mbody360.tracker.model.EMBSupplementDayEntry;
import io.mbody360.tracker.model.EMBTemperatureEntry;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.model.EMBTrackDay;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise;
import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;
import io.mbody360.tracker.model.EMBMeditationDayEntry;
import io.mbody360.tracker.model.EMBNoteDayEntry;
import io.mbody360.tracker.model.EMBSleepQuality;
import io.mbody360.tracker.track.models.ExerciseValue;
import io.mbody360.tracker.track.others.ScaleItem;
import rx.Observable;

/**
 * The current track's days, entries and goals, read from and written to the database. Every
 * write marks the row for upload; the jobs.Send* jobs send it.
 */
public class TrackModel {

    private static final String WATER_NUTRITION_TAG = "WATER";

    private final UserModel userModel;
    private final MBodyDatabase db;

    /**
     * Takes the database from the UserModel, so both work on the same Room instance and nothing
     * else has to be injected.
     */
    public TrackModel(UserModel userModel) {
        this.userModel = userModel;
        this.db = userModel.db;
    }

    /**
     * Track-wide getters below map over this Observable, so each of them emits once for every
     * current track that UserModel emits.
     */
    public Observable<TrackWithClientAndPlan> getCurrent() {
        return userModel.getCurrentTrack();
    }

    /** The day of the current track, stored on first use. */
    public Observable<TrackDayWithTrack> getTrackDay(int day) {
        // Looks the day up by track id and day number. When the day is missing, it saves a new row
        // and queries again, so the emitted relation carries the stored row and its track rather
        // than a bare entity. For example, the first open of day 3 on track 7 inserts the pair (7,
        // 3), and later opens find that row. The emitted value is whatever init(db) returns for
        // the relation.
        return getCurrent().map(track -> {
            long trackId = track.getTrack().id;
            TrackDayWithTrack trackDay = db.embTrackDayDao().getByTrackIdAndDay(trackId, day);
            if (trackDay == null) {
                EMBTrackDay created = new EMBTrackDay();
                created.trackId = trackId;
                created.dayNumber = day;
                created.save(db);
                trackDay = db.embTrackDayDao().getByTrackIdAndDay(trackId, day);
            }
            return trackDay.init(db);
        });
    }

    public Observable<List<EMBPlanDailyMessage>> getDailyMessages(int day, EMBPlan plan) {
        // A missing plan gives an empty list without a query, so a track with no plan shows no
        // daily messages.
        return Observable.fromCallable(() -> plan == null
                ? new ArrayList<EMBPlanDailyMessage>() : db.embPlanDao().getDailyMessagesFor(plan.id, day));
    }

    /* ---------------- goals ---------------- */

    /** The favourite goal types with the value set for the track and the day's progress. */
    public Observable<List<TrackedGoal>> getFavouriteGoals(TrackDayWithTrack day) {
        // Builds one goal per favourite goal type, in the DAO's order. With a null day, every goal
        // has a value of 0, progress of 0 and plan day 0.
        return Observable.fromCallable(() -> {
            List<TrackedGoal> goals = new ArrayList<>();
            for (EMBGoalType type : db.embGoalTypeDao().getAllFavourite()) {
                goals.add(goalOf(type, day));
            }
            return goals;
        });
    }

    public Observable<TrackedGoal> getIntermittentFastingGoal(TrackDayWithTrack day) {
        return goalByTag("intermittent_fasting", day);
    }

    public Observable<TrackedGoal> getNutritionGoal(TrackDayWithTrack day) {
        return goalByTag("water", day);
    }

    public Observable<TrackedGoal> getSleepGoal(TrackDayWithTrack day) {
        return goalByTag("sleep", day);
    }

    public Observable<TrackedGoal> getBodyGoal(TrackDayWithTrack day) {
        return goalByTag("weight_loss", day);
    }

    /**
     * Scans all goal types and returns the first whose tags text contains the tag in parentheses.
     * For example, "sleep" matches "(sleep)" but not "(sleep_quality)", because the parentheses
     * stop a short tag from matching a longer one. When no type matches, the goal has a null type,
     * value 0 and progress 0, and keeps the day's plan day number (0 when there is no day).
     */
    private Observable<TrackedGoal> goalByTag(String tag, TrackDayWithTrack day) {
        return Observable.fromCallable(() -> {
            for (EMBGoalType type : db.embGoalTypeDao().getAll()) {
                if (type.tags != null && type.tags.contains("(" + tag + ")")) {
                    return goalOf(type, day);
                }
            }
            return new TrackedGoal(null, 0f, 0f, day != null ? day.currentPlanDayNumber() : 0);
        });
    }

    private TrackedGoal goalOf(EMBGoalType type, TrackDayWithTrack day) {
        // The target is looked up by track and goal type only, not by day, so every day of the
        // track shares it. A missing relation, or one without an entry, counts as 0.
        GoalTrackEntryWithType entry = day == null ? null
                : db.embGoalTrackEntryDao().getByTrackIdAndTypeId(day.getTrack().id, type.id);
        float value = entry != null && entry.entry != null ? entry.entry.value : 0f;
        return new TrackedGoal(type, value, day == null ? 0f : progressOf(type, day), day == null ? 0 : day.currentPlanDayNumber());
    }

    /** What the day has reached towards a goal of this type, in the goal's units. */
    private float progressOf(EMBGoalType type, TrackDayWithTrack day) {
        // Tags are checked in this order and the first match decides, so a type tagged both water
        // and sleep reports water servings. A type with none of these tags reports 0.
        String tags = type.tags == null ? "" : type.tags;
        if (tags.contains("(water)")) {
            Integer servings = day.getServingsOfWater();
            return servings == null ? 0f : servings;
        } else if (tags.contains("(intermittent_fasting)")) {
            EMBIntermittentFastingDayEntry entry = db.embFastingDayEntryDao().entryFor(day.getTrack().id, day.getDayNumber());
            // Fasting progress is the value TimeHelper returns for the start and end times,
            // divided by 60. For example, a result of 3600 gives 60. A day with no fasting entry
            // gives 0.
            return entry == null ? 0f : new TimeHelper().getHHmmDiffInSeconds(entry.dateStarted, entry.dateEnded) / 60f;
        } else if (tags.contains("(sleep)")) {
            EMBSleepDayEntry entry = day.getSleepDayEntry();
            // Sleep progress is the entry's hours; a missing entry or null hours gives 0.
            return entry == null || entry.hours == null ? 0f : entry.hours;
        }
        return 0f;
    }

    /* ---------------- water and nutrition ---------------- */

    public EMBNutrition getWaterNutrition() {
        return db.embNutritionDao().getByTag(WATER_NUTRITION_TAG);
    }

    public EMBMeal getWaterIntakeMeal() {
        return db.embMealDao().getDailyWaterIntakeMeal();
    }

    /**
     * A null id returns null without querying.
     */
    public EMBNutrition getNutrition(Long id) {
        return id == null ? null : db.embNutritionDao().getById(id);
    }

    public Observable<EMBMeal> getMeal(long id) {
        return Observable.fromCallable(() -> db.embMealDao().getById(id));
    }

    /** Stores the servings of a nutrition in a meal of the day, replacing what the day had. */
    public void saveServings(EMBMeal meal, EMBNutrition nutrition, int day, int servings, TrackDayWithTrack trackDay) {
        // The lookup and the write run in one transaction, so they commit together. An existing
        // row for the same track, day, meal and nutrition is overwritten, so servings are replaced
        // rather than added. For example, saving 2 and then 3 leaves 3.
        db.runInTransaction(() -> {
            long trackId = trackDay.getTrack().id;
            NutritionEntryWithNutritionAndMeal rel = db.embNutritionDayEntryDao().entryFor(trackId, day, meal.id, nutrition.id);
            EMBNutritionDayEntry entry = rel != null && rel.entry != null ? rel.entry : new EMBNutritionDayEntry();
            entry.trackId = trackId;
            entry.dayNumber = day;
            entry.mealId = meal.id;
            entry.nutritionId = nutrition.id;
            entry.servings = (float) servings;
            entry.clientId = trackDay.getTrack().clientId;
            entry.syncNeeded = true;
            entry.save(db);
        });
    }

    /** The meal's note of the day, or a new one (not stored yet) when it has none. */
    public EMBMealNoteDayEntry getMealNote(EMBMeal meal, int day, TrackDayWithTrack trackDay) {
        // A new note is returned unsaved with only its keys set; saveMealNote stores it later.
        EMBMealNoteDayEntry note = db.embMealNoteDayEntryDao().entryFor(trackDay.getTrack().id, meal.id, day);
        if (note == null) {
            note = new EMBMealNoteDayEntry();
            note.trackId = trackDay.getTrack().id;
            note.mealId = meal.id;
            note.day = day;
        }
        return note;
    }

    /** Stores the meal's note, marked for upload, with the server and photo ids that its upload stored. */
    public void saveMealNote(EMBMealNoteDayEntry note) {
        // The stored note is found by the same track, meal and day keys, and its server id always
        // replaces the caller's. A note that was uploaded after the screen loaded it is therefore
        // sent as an update.
        EMBMealNoteDayEntry stored = db.embMealNoteDayEntryDao().entryFor(note.trackId, note.mealId, note.day);
        if (stored != null) {
            note.serverId = stored.serverId;
            // The stored photo id is carried over only when the caller has none and the photo
            // field is unchanged. A changed photo leaves photoId null.
            if (note.photoId == null && Objects.equals(note.photo, stored.photo)) {
                note.photoId = stored.photoId;
            }
        }
        // Unlike the other saves, the status here follows the server id, not the local id. A note
        // stored locally but never uploaded stays NOT_SYNCED.
        note.sync = note.serverId == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        note.save(db);
    }

    /** Stores whether a planned meal of the day was eaten. */
    public void savePlannedMeal(PlannedMealWithPlanDayMeal plannedMeal, boolean completed) {
        // Precondition: plannedMeal.entry is set. The caller's own entry object is changed and
        // then saved.
        plannedMeal.entry.completed = completed;
        plannedMeal.entry.syncNeeded = true;
        plannedMeal.entry.save(db);
    }

    /* ---------------- fasting ---------------- */

    /** The day's fasting entry, or null when the day has none. */
    public Observable<EMBIntermittentFastingDayEntry> getFastingEntry(EMBTrack track, int day) {
        // A null track emits null instead of querying.
        return Observable.fromCallable(() -> track == null ? null : db.embFastingDayEntryDao().entryFor(track.id, day));
    }

    /** Stores the day's fast (times in FASTING_DATE_FORMAT), replacing what the day had. */
    public EMBIntermittentFastingDayEntry saveFastingEntry(EMBTrack track, int day, String started, String ended) {
        // Runs at once on the caller's thread, and track must not be null. The day's stored row is
        // reused, so repeated saves for the same day update one row.
        EMBIntermittentFastingDayEntry entry = db.embFastingDayEntryDao().entryFor(track.id, day);
        if (entry == null) {
            entry = new EMBIntermittentFastingDayEntry();
            entry.trackId = track.id;
            entry.dayNumber = day;
        }
        entry.dateStarted = started;
        entry.dateEnded = ended;
        // The status is chosen before save, while a row that has never been stored still has a
        // null id.
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
        return entry;
    }

    /* ---------------- entries of the other track screens ---------------- */

    public Observable<List<EMBStoolQuality>> getStoolQualities() {
        return Observable.fromCallable(() -> db.embStoolQualityDao().getAll());
    }

    public Observable<EMBEliminationDayEntry> getElimination(int day, EMBTrack track) {
        return Observable.fromCallable(() -> {
            // The returned new entry is not stored until saveEliminationEntry runs; track must not
            // be null.
            EMBEliminationDayEntry entry = db.embEliminationDayEntryDao().entryFor(track.id, day);
            if (entry == null) {
                entry = new EMBEliminationDayEntry();
                entry.trackId = track.id;
                entry.dayNumber = day;
            }
            return entry;
        });
    }

    public void saveEliminationEntry(int day, EMBEliminationDayEntry entry, EMBTrack track) {
        // Track and day come from the arguments and override whatever the entry already carried.
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
    }

    /**
     * The write happens at call time and the saved entry is then wrapped, so subscribing does no
     * further database work.
     */
    public Observable<EMBSleepDayEntry> saveSleepEntry(int day, EMBSleepDayEntry entry, EMBTrack track) {
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.clientId = track.clientId;
        entry.syncNeeded = true;
        entry.save(db);
        return Observable.just(entry);
    }

    public List<EMBDayMoment> getAllDayMoment() {
        return db.embDayMomentDao().getAll();
    }

    /** Returns the entry's local id. */
    public Long saveBloodPressureEntry(int day, EMBBloodPressureEntry entry, EMBTrack track) {
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        return entry.save(db);
    }

    public long saveBloodSugarEntry(int day, EMBBloodSugarEntry entry, EMBTrack track) {
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        return entry.save(db);
    }

    public long saveTemperatureEntry(int day, EMBTemperatureEntry entry, EMBTrack track) {
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.clientId = track.clientId;
        // Like sleep, temperature uses the syncNeeded flag and copies the track's client id
        // instead of setting a sync status.
        entry.syncNeeded = true;
        return entry.save(db);
    }

    /** The stored entry, or a new one of the day when entryId is null or unknown. */
    public Observable<MedicationEntryWithChild> getMedicationEntry(Long entryId, int day, EMBTrack track) {
        return Observable.fromCallable(() -> {
            // A null id skips the query. A null or unknown id yields a new relation whose entry
            // has only the track and day set.
            MedicationEntryWithChild rel = entryId == null ? null : db.embMedicationDayEntryDao().getById(entryId);
            if (rel == null) {
                rel = new MedicationEntryWithChild();
                rel.entry = new EMBMedicationDayEntry();
                rel.entry.trackId = track.id;
                rel.entry.dayNumber = day;
            }
            return rel;
        });
    }

    /** Writes at once (callers may drop the result) and emits the saved entry. */
    public Observable<EMBMedicationDayEntry> saveMedicationEntry(int day, EMBMedicationDayEntry entry, EMBTrack track) {
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
        return Observable.just(entry);
    }

    public void deleteMedicationEntry(Long entryId) {
        // An unknown id, or a relation with no entry, does nothing.
        MedicationEntryWithChild rel = db.embMedicationDayEntryDao().getById(entryId);
        if (rel != null && rel.entry != null) {
            rel.entry.delete(db);
        }
    }

    /** Emits null when there is no such product. */
    public Observable<PurchasedMedication> getPurchasedProduct(long id) {
        return Observable.fromCallable(() -> db.embPurchasedMedicationDao().getById(id));
    }

    public void savePurchasedMedication(EMBPurchasedMedication medication) {
        // removePurchasedProduct and deletePurchasedProductPhoto both save through here, so each
        // product change they make is flagged for upload.
        medication.syncNeeded = true;
        medication.save(db);
    }

    public Observable<List<EMBMedicationDeliveryMethod>> getDeliveryMethods() {
        return Observable.fromCallable(() -> db.embMedicationDeliveryMethodDao().getAll());
    }

    public Observable<List<EMBMedicationDayEntry>> getPurchasedProductEntries(Long productId) {
        return Observable.fromCallable(() -> db.embMedicationDayEntryDao().entriesForMedication(productId));
    }

    public void saveSupplements(List<EMBSupplementDayEntry> entries) {
        // All entries are flagged and saved in one transaction. The supplements job is scheduled
        // after it, outside the transaction, even when the list is empty. No other save in this
        // class schedules its own job.
        db.runInTransaction(() -> {
            for (EMBSupplementDayEntry entry : entries) {
                entry.syncNeeded = true;
                entry.save(db);
            }
        });
        SendTrackSupplements.scheduleJob();
    }

    /* ---------------- body, conditions ---------------- */

    /** Stores a body parameter's value (a number as text) for the day, replacing what the day had. */
    public void saveBodyParamValue(int day, Long parameterId, String value, EMBTrack track) {
        // Finds the day's entry for this parameter, so saving again replaces the value. The
        // parameter id is written to both parameter fields.
        BodyEntryWithBodyParameter rel = db.embBodyDayEntryDao().getByBodyParamAndDay(parameterId, track.id, day);
        EMBBodyDayEntry entry = rel != null && rel.entry != null ? rel.entry : new EMBBodyDayEntry();
        entry.trackId = track.id;
        entry.dayNumber = day;
        entry.bodyParameterId = parameterId;
        entry.bodyParameterForeignId = parameterId;
        // Text that is not a number throws NumberFormatException, and null throws
        // NullPointerException, before the row is saved.
        entry.value = Float.valueOf(value);
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
    }

    /** Stores the ratings of the given conditions for the day, in one transaction. */
    public void saveConditions(int day, List<ConditionValue> changes, EMBTrack track) {
        // Each change carries its own entry, and every entry is set to this track and day; an
        // empty list commits an empty transaction.
        db.runInTransaction(() -> {
            for (ConditionValue change : changes) {
                EMBConditionDayEntry entry = change.getEntry();
                entry.trackId = track.id;
                entry.dayNumber = day;
                entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
                entry.save(db);
            }
        });
    }

    /* ---------------- medication products ---------------- */

    /** The current plan's products that are not deleted, by name. */
    public Observable<List<PurchasedMedication>> getPurchasedProducts() {
        // A track without a plan emits an empty list instead of querying.
        return getCurrent().map(track -> track.getPlan() == null
                ? new ArrayList<PurchasedMedication>()
                : db.embPurchasedMedicationDao().getActiveEntriesForPlan(track.getPlan().id));
    }

    /** A new, unsaved product of the current plan. */
    public Observable<PurchasedMedication> createPurchasedMedication() {
        return getCurrent().map(track -> {
            PurchasedMedication product = new PurchasedMedication();
            product.purchasedMedication = new EMBPurchasedMedication();
            // The plan id stays null when the track has no plan.
            product.purchasedMedication.planId = track.getPlan() != null ? track.getPlan().id : null;
            return product;
        });
    }

    /** Marks the product deleted; it stays stored until its upload tells the server. */
    public void removePurchasedProduct(Long productId) {
        PurchasedMedication product = db.embPurchasedMedicationDao().getById(productId);
        if (product != null) {
            // The product is only flagged deleted and then saved through savePurchasedMedication,
            // so the deletion is uploaded like any other change. An unknown id does nothing.
            product.purchasedMedication.deleted = true;
            savePurchasedMedication(product.purchasedMedication);
        }
    }

    /** Clears the product's FRONT or BACK photo. */
    public void deletePurchasedProductPhoto(Long productId, String side) {
        PurchasedMedication product = productId == null ? null : db.embPurchasedMedicationDao().getById(productId);
        if (product != null) {
            // Any side other than FRONT, including null, clears the back image.
            if (EMBPurchasedMedication.FRONT.equals(side)) {
                product.purchasedMedication.frontImage = null;
            } else {
                product.purchasedMedication.backImage = null;
            }
            savePurchasedMedication(product.purchasedMedication);
        }
    }

    /** The current plan's recommended products, by name. */
    public Observable<List<EMBRecommendedMedication>> getRecommendedProducts() {
        return getCurrent().map(track -> track.getPlan() == null
                ? new ArrayList<EMBRecommendedMedication>()
                : db.embRecommendedMedicationDao().getActiveEntriesForPlan(track.getPlan().id));
    }

    public Observable<RecommendedMedicationWithPlan> getRecommendedProduct(Long id) {
        return Observable.fromCallable(() -> db.embRecommendedMedicationDao().getById(id));
    }

    /* ---------------- sleep, movement, meditation and notes screens ---------------- */

    /** The sleep qualities as a scale, in display order (value: the display order). */
    public List<ScaleItem> getSleepQualityScale() {
        List<ScaleItem> scale = new ArrayList<>();
        for (EMBSleepQuality quality : db.embSleepQualityDao().getAll()) {
            // A quality without a display order gets its position so far plus one; for example,
            // the third quality read gets 3. The sort that follows is stable, so equal values keep
            // the DAO's order.
            scale.add(new ScaleItem(quality.displayOrder != null ? quality.displayOrder : scale.size() + 1, quality.name));
        }
        Collections.sort(scale, (a, b) -> Integer.compare(a.getValue(), b.getValue()));
        return scale;
    }

    /** A goal without a type when no goal type is tagged (exercise). */
    public Observable<TrackedGoal> getExerciseGoal(TrackDayWithTrack day) {
        return goalByTag("exercise", day);
    }

    public Observable<TrackedGoal> getMeditationGoal(TrackDayWithTrack day) {
        return goalByTag("meditation", day);
    }

    /** Every exercise, in display order, with the day's entry (a new one of 0 minutes when none). */
    public Observable<List<ExerciseValue>> getExercises(int day, EMBTrack track) {
        return Observable.fromCallable(() -> {
            // The DAO's list is copied before sorting, so the sort does not reorder the DAO's
            // list. A missing display order sorts as 0, ahead of positive orders.
            List<EMBExercise> exercises = new ArrayList<>(db.embExerciseDao().getAll());
            Collections.sort(exercises, (a, b) -> Integer.compare(a.displayOrder != null ? a.displayOrder : 0, b.displayOrder != null ? b.displayOrder : 0));
            List<ExerciseValue> values = new ArrayList<>();
            for (EMBExercise exercise : exercises) {
                // Runs one query per exercise. A new entry starts at 0 minutes, and a stored entry
                // with null minutes is set to 0 in memory only. Null exercise tags are likewise
                // replaced only on the in-memory exercise.
                ExerciseEntryWithExercise stored = db.embExerciseDayEntryDao().getEntryFor(track.id, exercise.id, day);
                EMBExerciseDayEntry entry = stored != null ? stored.entry : new EMBExerciseDayEntry();
                entry.trackId = track.id;
                entry.dayNumber = day;
                entry.exerciseId = exercise.id;
                if (entry.minutes == null) {
                    entry.minutes = 0;
                }
                if (exercise.tags == null) {
                    exercise.tags = "";
                }
                values.add(ExerciseValue.create(exercise, entry));
            }
            return values;
        });
    }

    /** Stores the day's exercise entries in one transaction, each marked for upload. */
    public void saveExerciseEntries(List<EMBExerciseDayEntry> entries) {
        // Each entry gets its sync status as elsewhere. Entries of 0 minutes are not filtered out,
        // so every entry passed in is stored.
        db.runInTransaction(() -> {
            for (EMBExerciseDayEntry entry : entries) {
                entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
                entry.save(db);
            }
        });
    }

    /** The day's meditation entry, a new one of 0 minutes when none is stored. */
    public Observable<EMBMeditationDayEntry> getMeditationEntry(int day, EMBTrack track) {
        return Observable.fromCallable(() -> {
            EMBMeditationDayEntry entry = db.embMeditationDayEntryDao().entryFor(track.id, day);
            if (entry == null) {
                entry = new EMBMeditationDayEntry();
                entry.trackId = track.id;
                entry.dayNumber = day;
                entry.minutes = 0;
            }
            return entry;
        });
    }

    /**
     * The entry must already carry its track and day, because nothing here sets them.
     */
    public void saveMeditationEntry(EMBMeditationDayEntry entry) {
        entry.sync = entry.id == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
        entry.save(db);
    }

    public Observable<List<EMBNoteDayEntry>> getNotes(int day, EMBTrack track) {
        // A day can hold several notes, since addNote always inserts another.
        return Observable.fromCallable(() -> db.embNoteDayEntryDao().entriesFor(track.id, day));
    }

    /** Stores a new note of the day, marked for upload. */
    public EMBNoteDayEntry addNote(int day, String text, EMBTrack track) {
        // The note is always a new row, so it is marked NOT_SYNCED without checking an id.
        EMBNoteDayEntry note = new EMBNoteDayEntry();
        note.trackId = track.id;
        note.dayNumber = day;
        note.text = text;
        note.sync = EMBSyncStatus.NOT_SYNCED;
        note.save(db);
        return note;
    }
}
