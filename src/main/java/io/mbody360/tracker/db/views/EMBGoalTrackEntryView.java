package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBGoalTrackEntry;

/** The EMBGoalTrackEntry rows under the name EMBGoalTrackEntry, which some DAO queries use. */
@DatabaseView(viewName = "EMBGoalTrackEntry", value = "SELECT * FROM emb_goal_track_entry")
public class EMBGoalTrackEntryView extends EMBGoalTrackEntry {
}
