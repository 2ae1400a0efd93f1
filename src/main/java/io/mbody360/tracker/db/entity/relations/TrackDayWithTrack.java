package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBBloodPressureEntry;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBTemperatureEntry;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.model.EMBTrackDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One day of a track with the track (and its client and plan). The entry reads below go through
 * the database given to init(db), which the code that loads the day calls.
 */
public class TrackDayWithTrack {
    @Embedded
    public EMBTrackDay trackDay;
    @Relation(parentColumn = "trackId", entityColumn = "mTrackId", entity = EMBTrack.class)
    public TrackWithClientAndPlan trackRel;
    @Ignore
    private MBodyDatabase db;

    public TrackDayWithTrack init(MBodyDatabase db) {
        this.db = db;
        return this;
    }

    public EMBTrackDay getTrackDay() {
        return trackDay;
    }

    public TrackWithClientAndPlan getTrackRel() {
        return trackRel;
    }

    public EMBTrack getTrack() {
        return trackRel.getTrack();
    }

    public EMBPlan getPlan() {
        return trackRel.getPlan();
    }

    public int getDuration() {
        return trackRel.getDuration();
    }

    public int getDayNumber() {
        return trackDay.dayNumber;
    }

    public boolean getCanBeEdited() {
        return trackRel.getCanBeEdited();
    }

    /** The number of today in the track (1 on the start date), whatever day this is. */
    public int currentPlanDayNumber() {
        long days = TimeUnit.MILLISECONDS.toDays(new Date().getTime() - getTrack().startDate().getTime());
        return (int) days + 1;
    }

    public boolean trackingSleep() {
        return getPlan() != null && getPlan().shouldTrackSleep;
    }

    public boolean trackingFasting() {
        return getPlan() != null && getPlan().shouldTrackIntermittentFasting;
    }

    public boolean trackingMeditation() {
        return getPlan() != null && getPlan().shouldTrackMeditation;
    }

    public boolean trackingFluids() {
        return getPlan() != null && getPlan().shouldTrackFluids;
    }

    public boolean trackingWeight() {
        return getPlan() != null && getPlan().shouldTrackWeight(db);
    }

    /** The plan recommends a medication tagged (cannabis). */
    public boolean trackingCannabis() {
        if (getPlan() != null) {
            for (EMBRecommendedMedication medication : db.embRecommendedMedicationDao().getActiveEntriesForPlan(getPlan().id)) {
                if (medication.tags != null && medication.tags.contains("(cannabis)")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The plan recommends medications. */
    public boolean trackingMedication() {
        return getPlan() != null && !db.embRecommendedMedicationDao().getActiveEntriesForPlan(getPlan().id).isEmpty();
    }

    /** The plan has supplements. */
    public boolean trackingSupplements() {
        return getPlan() != null && !db.embPlanDaySupplementDao().getEntriesFor(getPlan().id).isEmpty();
    }

    private long trackId() {
        return getTrack().id;
    }

    public boolean hasBodyEntries() {
        return db.embBodyDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasConditionEntries() {
        return db.embConditionDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasExerciseEntries() {
        return db.embExerciseDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasMeditationEntries() {
        return db.embMeditationDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasMedicationEntries() {
        return db.embMedicationDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasNoteEntries() {
        return db.embNoteDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasNutritionEntries() {
        return db.embNutritionDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    public boolean hasSupplementsEntries() {
        return db.embSupplementDayEntryDao().numberOfInstancesWith(trackId(), getDayNumber()) > 0;
    }

    /** Servings of water of the day, summed over the DAILY_WATER_INTAKE meal. */
    public Integer getServingsOfWater() {
        EMBMeal water = db.embMealDao().getDailyWaterIntakeMeal();
        if (water == null) {
            return 0;
        }
        return db.embNutritionDayEntryDao().getServingsForWater(trackId(), water.id, getDayNumber());
    }

    public List<BloodSugarEntryWithDayMoment> getAllBloodSugarEntries() {
        List<BloodSugarEntryWithDayMoment> result = new ArrayList<>();
        for (EMBBloodSugarEntry entry : db.embBloodSugarEntryDao().entriesFor(trackId(), getDayNumber())) {
            BloodSugarEntryWithDayMoment item = new BloodSugarEntryWithDayMoment();
            item.entry = entry;
            item.dayMoment = entry.dayMomentId == null ? null : db.embDayMomentDao().getById(entry.dayMomentId);
            result.add(item);
        }
        return result;
    }

    public List<EMBTemperatureEntry> getAllTemperatureEntries() {
        return db.embTemperatureEntryDao().entriesFor(trackId(), getDayNumber());
    }

    public List<EMBBloodPressureEntry> getAllBloodPressureEntries() {
        return db.embBloodPressureEntryDao().entriesFor(trackId(), getDayNumber());
    }

    public List<MedicationEntryWithChild> getAllMedicationEntries() {
        return db.embMedicationDayEntryDao().entriesFor(trackId(), getDayNumber());
    }

    public boolean checkIfBloodPressureEntryExistsForTimeAndDay(String time) {
        return db.embBloodPressureEntryDao().numberOfInstancesForTime(trackId(), getDayNumber(), time) > 0;
    }

    /** The day's sleep entry; a new one of the day (nothing slept yet) when none is stored. */
    public EMBSleepDayEntry getSleepDayEntry() {
        EMBSleepDayEntry entry = db.embSleepDayEntryDao().entryFor(trackId(), getDayNumber());
        if (entry == null) {
            entry = new EMBSleepDayEntry();
            entry.trackId = trackId();
            entry.dayNumber = getDayNumber();
            entry.hours = 0f;
            entry.wakeUps = 0;
            entry.quality = 0;
        }
        return entry;
    }

    public List<PainIndexScaleWithPlan> painIndexScale() {
        return getPlan() == null ? new ArrayList<>() : db.embPlanDao().getPainIndexScale(getPlan().id);
    }
}
