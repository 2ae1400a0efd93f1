package io.mbody360.tracker.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.HashMap;
import java.util.Map;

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

    private boolean storeTracks(ClientModel client) {
        Map<String, Boolean> known = new HashMap<>();
        for (EMBTrack track : userModel.db.embTrackDao().getAllTracks()) {
            known.put(track.serverId, track.active && !track.cancelled);
        }
        EMBClient.update(userModel.db, client);

        boolean newTracks = false;
        String current = preferences.getString("current_track", "").get();
        for (ClientModel.Track track : client.tracks) {
            Boolean wasActive = known.get(track.id);
            if (wasActive == null) {
                newTracks = true;
            } else if (wasActive && track.id.equals(current) && (!track.active || track.cancelled)) {
                broadcastManager.sendBroadcast(new Intent("track_inactive"));
            }
        }
        if (newTracks) {
            broadcastManager.sendBroadcast(new Intent("new_track_available"));
        }
        return newTracks;
    }
}
