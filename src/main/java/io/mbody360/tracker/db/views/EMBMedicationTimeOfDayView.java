package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBMedicationTimeOfDay;

/** The EMBMedicationTimeOfDay rows under the name EMBMedicationTimeOfDay, which some DAO queries use. */
@DatabaseView(viewName = "EMBMedicationTimeOfDay", value = "SELECT * FROM emb_medication_time_of_day")
public class EMBMedicationTimeOfDayView extends EMBMedicationTimeOfDay {
}
