package io.mbody360.tracker.api;

import android.content.SharedPreferences;

import androidx.core.util.Pair;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;

import io.mbody360.tracker.api.entities.chat.ChatMessage;
import io.mbody360.tracker.api.entities.login.LoginModel;
import io.mbody360.tracker.api.entities.profile.ProfileModel;
import io.mbody360.tracker.api.entities.sync.UploadResult;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.jobs.SendBloodPressureEntries;
import io.mbody360.tracker.jobs.SendBloodSugarEntries;
import io.mbody360.tracker.jobs.SendGoals;
import io.mbody360.tracker.jobs.SendPurchasedProducts;
import io.mbody360.tracker.jobs.SendTemperatureEntries;
import io.mbody360.tracker.jobs.SendTrackBody;
import io.mbody360.tracker.jobs.SendTrackCondition;
import io.mbody360.tracker.jobs.SendTrackElimination;
import io.mbody360.tracker.jobs.SendTrackExercise;
import io.mbody360.tracker.jobs.SendTrackFasting;
import io.mbody360.tracker.jobs.SendTrackMealNote;
import io.mbody360.tracker.jobs.SendTrackMedication;
import io.mbody360.tracker.jobs.SendTrackMeditation;
import io.mbody360.tracker.jobs.SendTrackNotes;
import io.mbody360.tracker.jobs.SendTrackPlannedMeals;
import io.mbody360.tracker.jobs.SendTrackSleep;
import io.mbody360.tracker.jobs.SendTrackSupplements;
import io.mbody360.tracker.jobs.SendTrackNutrition;
import io.mbody360.tracker.jobs.UploadJob;
import io.mbody360.tracker.db.entity.relations.ClientWithPractitioner;
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.db.entity.relations.PlanWithPlanDay;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBChatMessage;
import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBPlan;
import rx.Observable;
import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.more.ui.models.GoalValue;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * The logged-in user's session and data: login, tracks and their plans, kept in the database and
 * the preferences.
 */
public class UserModel {

    public static final int MAX_FAVOURITE_GOALS = 3;

    public final MBodyDatabase db;
    private final MBodyRestApi api;
    private final RxSharedPreferences preferences;
    private final SharedPreferences sharedPreferences;
    private final Preference<String> token;
    private final Preference<Boolean> loggedIn;

    public UserModel(MBodyDatabase db, MBodyRestApi api, RxSharedPreferences preferences,
                     SharedPreferences sharedPreferences) {
        this.db = db;
        this.api = api;
        this.preferences = preferences;
        this.sharedPreferences = sharedPreferences;
        this.token = preferences.getString("token");
        this.loggedIn = preferences.getBoolean("logged_in");
        UploadJob.attach(this);
    }

    public boolean isLoggedIn() {
        String value = token.get();
        return loggedIn.get() && value != null && !value.isEmpty();
    }

    public void updateLoginStatus(boolean isLoggedIn) {
        loggedIn.set(isLoggedIn);
    }

    /**
     * Logs in and stores the session, the client and their tracks. Emits the login status:
     * LoginModel.STATUS_FORCE_PASSWORD_CHANGE, STATUS_NO_PLANS or STATUS_OK.
     */
    public Observable<Integer> login(String email, String password) {
        return api.login(new LoginModel.LoginRequest(email, password)).map(response -> {
            token.set(response.token);
            preferences.getString("email").set(email);
            preferences.getString("unit_system").set(response.unitSystem);
            preferences.getString("blood_sugar_units").set(response.bloodSugarUnits);
            preferences.getString("photo_id").set(response.photoId);
            preferences.getString("client_id").set(response.client.id);
            EMBClient.update(db, response.client);
            return response.status;
        });
    }

    public Observable<Void> changePassword(String currentPassword, String newPassword) {
        return api.changePassword(new LoginModel.ChangePasswordRequest(currentPassword, newPassword));
    }

    /** The track chosen on plan selection (preference current_track); an error when there is none. */
    public Observable<TrackWithClientAndPlan> getCurrentTrack() {
        return Observable.fromCallable(() -> {
            TrackWithClientAndPlan track = db.embTrackDao().getByServerId(preferences.getString("current_track", "").get());
            if (track == null) {
                throw new NoSuchElementException("No current track");
            }
            return track;
        });
    }

    public Observable<PlanWithPlanDay> getPlan() {
        return getCurrentTrack().map(TrackWithClientAndPlan::getPlanRel);
    }

    public Observable<ClientWithPractitioner> getCurrentClient() {
        return Observable.fromCallable(() -> db.embClientDao().getByServerId(preferences.getString("client_id").get()));
    }

    /**
     * Emits the logged-in client's stored tracks (login and NewTrackChecker store them); a mutable
     * list, empty when the client is not stored.
     */
    public Observable<List<TrackWithClientAndPlan>> getAvailableTracks() {
        return Observable.fromCallable(() -> {
            ClientWithPractitioner stored = db.embClientDao().getByServerId(preferences.getString("client_id", "").get());
            return stored == null ? new ArrayList<>()
                    : new ArrayList<>(db.embClientDao().getAllTracksByClientId(stored.client.id));
        });
    }

    /** Downloads and stores the track's plan when it has none yet, or when forced; then completes. */
    public Observable<EMBPlan> updatePlanIfNeeded(TrackWithClientAndPlan track, boolean force) {
        if (!force && track.getTrack().planId != null) {
            return Observable.empty();
        }
        return api.plan(track.getTrack().serverId).map(plan -> EMBPlan.update(db, track.getTrack(), plan));
    }

    /** With no favourite goal chosen yet, the first goal types become the favourites. */
    public void setDefaultFavouriteGoals() {
        if (db.embGoalTypeDao().getFavouriteGoalsCount() == 0) {
            List<EMBGoalType> goals = db.embGoalTypeDao().getAll();
            for (EMBGoalType goal : goals.subList(0, Math.min(MAX_FAVOURITE_GOALS, goals.size()))) {
                goal.isFavourite = true;
                goal.save(db);
            }
        }
    }

    /** The current track; with withPlan, its plan is downloaded first when it has none yet. */
    public Observable<TrackWithClientAndPlan> getActualTrack(boolean withPlan) {
        return getCurrentTrack().flatMap(track -> withPlan && track.getPlan() == null
                ? updatePlanIfNeeded(track, false).toList().flatMap(ignored -> getCurrentTrack())
                : Observable.just(track));
    }

    /** Every goal type, with the goal values stored on the track. */
    public Observable<Pair<List<EMBGoalType>, List<GoalTrackEntryWithType>>> getTrackGoals(EMBTrack track) {
        return Observable.fromCallable(() -> Pair.create(db.embGoalTypeDao().getAll(),
                db.embGoalTrackEntryDao().getByTrackId(String.valueOf(track.id))));
    }

    /** Stores the goals' new values on the current track, marked for upload (jobs.SendGoals). */
    public void saveGoalParamValues(Map<GoalValue, Float> values) {
        long trackId = getCurrentTrack().toBlocking().first().getTrack().id;
        db.runInTransaction(() -> {
            for (Map.Entry<GoalValue, Float> change : values.entrySet()) {
                GoalTrackEntryWithType stored = db.embGoalTrackEntryDao().getByTrackIdAndTypeId(trackId, change.getKey().typeId());
                EMBGoalTrackEntry entry = stored != null ? stored.entry : new EMBGoalTrackEntry();
                entry.trackId = trackId;
                entry.goalTypeId = change.getKey().typeId();
                entry.value = change.getValue();
                entry.sync = entry.serverId == null ? EMBSyncStatus.NOT_SYNCED : EMBSyncStatus.UPDATED;
                entry.save(db);
            }
        });
    }

    /**
     * Marks or unmarks the goal type with these tags as a favourite; emits the new number of
     * favourites, or -1 when there is no such goal or MAX_FAVOURITE_GOALS are already chosen.
     */
    public Observable<Integer> saveFavouriteGoal(String tags, boolean checked) {
        return Observable.fromCallable(() -> {
            EMBGoalType goal = null;
            for (EMBGoalType type : db.embGoalTypeDao().getAll()) {
                if (Objects.equals(type.tags, tags)) {
                    goal = type;
                    break;
                }
            }
            if (goal == null || (checked && !goal.isFavourite
                    && db.embGoalTypeDao().getFavouriteGoalsCount() >= MAX_FAVOURITE_GOALS)) {
                return -1;
            }
            goal.isFavourite = checked;
            goal.save(db);
            return db.embGoalTypeDao().getFavouriteGoalsCount();
        });
    }

    /** Uploads the client's new photo; the answer carries its photo id. */
    public Observable<ProfileModel.PhotoResponse> updateAvatar(String clientServerId, File photo) {
        return api.uploadAvatar(clientServerId, photoPart(photo));
    }

    /** Uploads a purchased product's photo; the answer carries its photo id. */
    public Observable<ProfileModel.PhotoResponse> uploadProductPhoto(File photo) {
        return api.uploadProductPhoto(photoPart(photo));
    }

    /** Uploads the photo of a meal's note; the answer carries its photo id. */
    public Observable<ProfileModel.PhotoResponse> uploadMealNotePhoto(File photo) {
        return api.uploadMealNotePhoto(photoPart(photo));
    }

    /** A photo file as the multipart part named "photo" that the photo uploads take. */
    private static MultipartBody.Part photoPart(File photo) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), photo);
        return MultipartBody.Part.createFormData("photo", photo.getName(), body);
    }

    /** Registers the device's push token with the back end. */
    public Observable<Void> enablePushNotifications(String deviceToken) {
        return api.registerDevice(new ProfileModel.DeviceRequest(deviceToken));
    }

    public boolean isGoogleFitEnabled() {
        Preference<Boolean> googleFit = preferences.getBoolean("google_fit_integration");
        return googleFit.isSet() && googleFit.get();
    }

    /** Google Fit import finished: the integration is on. */
    public void googleImportDone() {
        preferences.getBoolean("google_fit_integration").set(true);
    }

    /** Turns the Google Fit integration off (the pref is removed: the switch reads whether it is set). */
    public void resetGoogleFit() {
        preferences.getBoolean("google_fit_integration").delete();
    }

    /**
     * Stores the chosen units and sends them with the time zone to the server at once (the profile
     * calls it when it closes and does not subscribe); a failure is only logged.
     */
    public void updateProfile(String clientServerId, String unitSystem, String bloodSugarUnits, int timezoneOffsetInHours) {
        preferences.getString("unit_system").set(unitSystem);
        preferences.getString("blood_sugar_units").set(bloodSugarUnits);
        try {
            api.updateProfile(clientServerId, new ProfileModel.UpdateRequest(unitSystem, bloodSugarUnits, timezoneOffsetInHours))
                    .toBlocking().lastOrDefault(null);
        } catch (RuntimeException e) {
            Timber.e(e, "Profile update not sent");
        }
    }

    /** Sets a new password for the logged-in account (the profile's change password). */
    public Observable<Void> updatePassword(String newPassword) {
        return api.changePassword(new LoginModel.ChangePasswordRequest(null, newPassword));
    }

    /** Whether track entries, goals or products are stored that the server does not have yet. */
    public boolean hasPendingProgressToUpload() {
        List<?>[] pending = {db.embBloodPressureEntryDao().getSyncNeeded(), db.embBloodSugarEntryDao().getSyncNeeded(),
                db.embBodyDayEntryDao().getSyncNeeded(), db.embConditionDayEntryDao().getSyncNeeded(),
                db.embEliminationDayEntryDao().getSyncNeeded(), db.embExerciseDayEntryDao().getSyncNeeded(),
                db.embFastingDayEntryDao().getSyncNeeded(), db.embGoalTrackEntryDao().getSyncNeeded(),
                db.embMealNoteDayEntryDao().getSyncNeeded(), db.embMedicationDayEntryDao().getSyncNeeded(),
                db.embMeditationDayEntryDao().getSyncNeeded(), db.embNoteDayEntryDao().getSyncNeeded(),
                db.embNutritionDayEntryDao().getSyncNeeded(), db.embPlannedMealDayEntryDao().getSyncNeeded(),
                db.embPurchasedMedicationDao().getSyncNeeded(), db.embSleepDayEntryDao().getSyncNeeded(),
                db.embSupplementDayEntryDao().getSyncNeeded(), db.embTemperatureEntryDao().getSyncNeeded()};
        for (List<?> entries : pending) {
            if (!entries.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the track and keeps its id in dropped_tracks, which NewTrackChecker does not store again. */
    public void deleteTrack(TrackWithClientAndPlan track) {
        db.embTrackDao().deleteEntityByServerId(track.getTrack().serverId);
        Set<String> dropped = new HashSet<>(preferences.getStringSet("dropped_tracks").get());
        dropped.add(track.getTrack().serverId);
        preferences.getStringSet("dropped_tracks").set(dropped);
    }

    /** Sends what is still waiting to be uploaded. */
    public void forceSync() {
        SendTrackNutrition.scheduleJob();
        SendGoals.scheduleJob();
        SendTrackSleep.scheduleJob();
        SendTrackElimination.scheduleJob();
        SendTrackExercise.scheduleJob();
        SendTrackBody.scheduleJob();
        SendBloodPressureEntries.scheduleJob();
        SendBloodSugarEntries.scheduleJob();
        SendTemperatureEntries.scheduleJob();
        SendTrackCondition.scheduleJob();
        SendTrackSupplements.scheduleJob();
        SendPurchasedProducts.scheduleJob();
        SendTrackMedication.scheduleJob();
        SendTrackPlannedMeals.scheduleJob();
        SendTrackMeditation.scheduleJob();
        SendTrackNotes.scheduleJob();
        SendTrackFasting.scheduleJob();
        SendTrackMealNote.scheduleJob();
    }

    /** Sends entries of one kind (MBodyRestApi.UPLOAD_*) of a track; used by the jobs.Send* jobs. */
    public Observable<List<UploadResult>> uploadEntries(String trackServerId, String kind, List<Object> entries) {
        return api.uploadEntries(trackServerId, kind, entries);
    }

    /** Ends the session: forgets the preferences and the user's data. */
    public void logout() {
        db.clearAllTables();
        sharedPreferences.edit().clear().commit();
    }

    /** The current client's stored chat messages newer than the last one shown (pref chat_last_read_id). */
    public int getUnreadMessages() {
        ClientWithPractitioner client = db.embClientDao().getByServerId(preferences.getString("client_id").get());
        if (client == null) {
            return 0;
        }
        long lastRead = preferences.getLong("chat_last_read_id", 0L).get();
        int unread = 0;
        for (MessageWithMediaItem message : db.embChatMessageDao().getByClientId(client.client.id)) {
            if (message.getMessage().id > lastRead) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Sends the chat messages written here that wait for it (marked synced with their server ids),
     * then stores each message the server has newer than the newest stored one (a stored one only
     * takes the server's time, in milliseconds). A failure is only logged.
     */
    public synchronized void syncMessages() {
        ClientWithPractitioner client = db.embClientDao().getByServerId(preferences.getString("client_id").get());
        if (client == null) {
            return;
        }
        try {
            List<EMBChatMessage> pending = db.embChatMessageDao().getSyncNeeded();
            List<ChatMessage> sent = new ArrayList<>();
            for (EMBChatMessage message : pending) {
                ChatMessage json = new ChatMessage();
                json.localId = message.id;
                json.text = message.text;
                sent.add(json);
            }
            List<UploadResult> results = sent.isEmpty() ? new ArrayList<>()
                    : api.sendMessages(client.client.serverId, sent).toBlocking().first();
            for (int i = 0; i < results.size() && i < pending.size(); i++) {
                pending.get(i).serverId = results.get(i).serverId;
                pending.get(i).sync = EMBSyncStatus.SYNCED;
                pending.get(i).save(db);
            }
            EMBChatMessage last = db.embChatMessageDao().getByLastTimestamp(client.client.id);
            long since = last == null || last.date == null ? 0 : Long.parseLong(last.date);
            for (ChatMessage message : api.messages(client.client.serverId, since).toBlocking().first()) {
                EMBChatMessage stored = db.embChatMessageDao().getByServerId(message.serverId);
                if (stored == null) {
                    stored = new EMBChatMessage();
                    stored.serverId = message.serverId;
                    stored.clientId = client.client.id;
                    stored.text = message.text;
                    stored.sync = EMBSyncStatus.SYNCED;
                }
                stored.date = String.valueOf(message.timestamp);
                stored.save(db);
            }
        } catch (RuntimeException e) {
            Timber.e(e, "Chat not synced");
        }
    }

    /** Marks the chat messages up to this local id as read. */
    public void setLastReadMessage(long messageId) {
        preferences.getLong("chat_last_read_id", 0L).set(messageId);
    }

    /** True once, while push notifications are off: the chat asks the user a single time. */
    public boolean needToAskForPushNotifications() {
        Preference<Boolean> asked = preferences.getBoolean("push_notifications_asked", false);
        if (preferences.getBoolean("push_notifications_enabled", false).get() || asked.get()) {
            return false;
        }
        asked.set(true);
        return true;
    }
}
