package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBEliminationDayEntry;

/** The EMBEliminationDayEntry rows under the name EMBEliminationDayEntry, which some DAO queries use. */
@DatabaseView(viewName = "EMBEliminationDayEntry", value = "SELECT * FROM emb_elimination_day_entry")
public class EMBEliminationDayEntryView extends EMBEliminationDayEntry {
}
