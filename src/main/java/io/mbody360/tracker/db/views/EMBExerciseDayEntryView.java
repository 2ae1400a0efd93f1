package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBExerciseDayEntry;

/** The EMBExerciseDayEntry rows under the name EMBExerciseDayEntry, which some DAO queries use. */
@DatabaseView(viewName = "EMBExerciseDayEntry", value = "SELECT * FROM emb_exercise_day_entry")
public class EMBExerciseDayEntryView extends EMBExerciseDayEntry {
}
