package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBTrack;

/** The EMBTrack rows under the name emb_track, which some DAO queries use. */
@DatabaseView(viewName = "emb_track", value = "SELECT * FROM EMBTrack")
public class EmbTrackView extends EMBTrack {
}
