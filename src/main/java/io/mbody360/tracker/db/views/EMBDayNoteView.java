package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBDayNote;

/** The EMBDayNote rows under the name EMBDayNote, which some DAO queries use. */
@DatabaseView(viewName = "EMBDayNote", value = "SELECT * FROM emb_plan_day_note")
public class EMBDayNoteView extends EMBDayNote {
}
