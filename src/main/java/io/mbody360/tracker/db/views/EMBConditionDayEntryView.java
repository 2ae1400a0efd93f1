package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBConditionDayEntry;

/** The EMBConditionDayEntry rows under the name EMBConditionDayEntry, which some DAO queries use. It also names the day column dayNumber, the name the class-named queries use. */
@DatabaseView(viewName = "EMBConditionDayEntry", value = "SELECT *, day AS dayNumber FROM emb_condition_day_entry")
public class EMBConditionDayEntryView extends EMBConditionDayEntry {
}
