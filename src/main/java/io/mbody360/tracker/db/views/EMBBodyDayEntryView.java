package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBBodyDayEntry;

/** The EMBBodyDayEntry rows under the name EMBBodyDayEntry, which some DAO queries use. It also names the day column dayNumber, the name the class-named queries use. */
@DatabaseView(viewName = "EMBBodyDayEntry", value = "SELECT *, day AS dayNumber FROM emb_body_day_entry")
public class EMBBodyDayEntryView extends EMBBodyDayEntry {
}
