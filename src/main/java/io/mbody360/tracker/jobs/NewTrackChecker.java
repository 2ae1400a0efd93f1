package io.mbody360.tracker.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.api.entities.client.ClientModel;
import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.model.EMBTrack;
import rx.Observable;

/**
 * Asks the server for the client's tracks and stores them. Broadcasts "new_track_available" when a
 * track arrived that was not stored yet, and "track_inactive" when the current track stopped being
 * active. Emits whether new tracks were found.
 */
public class NewTrackChecker {

    private final MBodyRestApi api;
    private final UserModel userModel;
    private final RxSharedPreferences preferences;
    private final LocalBroadcastManager broadcastManager;

    @Inject
    public NewTrackChecker(MBodyRestApi api, UserModel userModel, RxSharedPreferences preferences,
                           LocalBroadcastManager broadcastManager) {
        this.api = api;
        this.userModel = userModel;
        this.preferences = preferences;
        this.broadcastManager = broadcastManager;
    }

    public Observable<Boolean> checkTracks() {
        return api.client().map(this::storeTracks);
    }

    /**
     * A track the app has not stored is new when it starts after the track plan selection lists
     * first (preference newest_track), or when there is none yet. A track the app dropped (its plan
     * was deleted: 495; UserModel.deleteTrack keeps its id in dropped_tracks) is not stored again.
     */
    private boolean storeTracks(ClientModel client) {
        Map<String, EMBTrack> known = new HashMap<>();
        for (EMBTrack track : userModel.db.embTrackDao().getAllTracks()) {
            known.put(track.serverId, track);
        }
        EMBTrack newest = known.get(preferences.getString("newest_track", "").get());
        Set<String> dropped = preferences.getStringSet("dropped_tracks").get();

        boolean newTracks = false;
        String current = preferences.getString("current_track", "").get();
        List<ClientModel.Track> kept = new ArrayList<>();
        for (ClientModel.Track track : client.tracks) {
            EMBTrack stored = known.get(track.id);
            if (stored == null) {
                EMBTrack candidate = new EMBTrack();
                candidate.formattedStartDate = track.startDate;
                if (!dropped.contains(track.id) && (newest == null || candidate.startDate().after(newest.startDate()))) {
                    newTracks = true;
                    kept.add(track);
                }
            } else {
                kept.add(track);
                if (stored.active && !stored.cancelled && track.id.equals(current) && (!track.active || track.cancelled)) {
                    broadcastManager.sendBroadcast(new Intent("track_inactive"));
                }
            }
        }
        client.tracks = kept;
        EMBClient.update(userModel.db, client);
        if (newTracks) {
            broadcastManager.sendBroadcast(new Intent("new_track_available"));
        }
        return newTracks;
    }
}
