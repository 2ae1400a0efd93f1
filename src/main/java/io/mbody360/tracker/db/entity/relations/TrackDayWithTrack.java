/*
 * Answers questions about one day of a track: which kinds of tracking the plan turns on, whether
 * the day has entries of each kind, and what rows the day's screens show. Room fills trackDay and
 * trackRel. Room ignores db, so it stays null until init runs, and any method that reaches db
 * needs init first. Most reads are keyed by the track's id and this row's day number. Where the
 * day has no stored entry, several methods return a new entity filled with track, day and client
 * ids that is not written to the database here.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBBodyParameter;
import io.mbody360.tracker.model.EMBPlanDaySupplement;
import io.mbody360.tracker.model.EMBSupplementDayEntry;
import io.mbody360.tracker.model.EMBConditionDayEntry;
import io.mbody360.tracker.track.models.ConditionValue;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.models.BodyValue;
import io.mbody360.tracker.track.models.DoubleBodyValue;
import io.mbody360.tracker.track.models.MealValue;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.model.EMBBloodPressureEntry;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.model.EMBPlanDayMeal;
import io.mbody360.tracker.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBTemperatureEntry;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.model.EMBTrackDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One day of a track with the track (and its client and plan). The entry reads below go through
 * the database given to init(db), which the code that loads the day calls.
 */
public class TrackDayWithTrack {
    /**
     * Embedded day row; its dayNumber, not today's, is the day every per-day query below uses.
     */
    @Embedded
    public EMBTrackDay trackDay;
    /**
     * Room finds the track whose mTrackId equals trackId and builds the wrapper from EMBTrack
     * rows. getTrack, getPlan, getDuration, getCanBeEdited and every trackId-based query go
     * through it, so they assume it is set.
     */
    @Relation(parentColumn = "trackId", entityColumn = "mTrackId", entity = EMBTrack.class)
    public TrackWithClientAndPlan trackRel;
    /**
     * Not a column, so Room leaves it null.
     */
    @Ignore
    private MBodyDatabase db;

    /**
     * Returns this so the call can be chained onto a freshly loaded instance.
     */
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
        // Counts whole elapsed days from the start time, not calendar days: 50 hours after the
        // start, toDays gives 2, so the result is day 3. toDays truncates toward zero, so anything
        // less than a day before the start still yields day 1, while 30 hours before gives -1 and
        // day 0.
        long days = TimeUnit.MILLISECONDS.toDays(new Date().getTime() - getTrack().startDate().getTime());
        return (int) days + 1;
    }

    /**
     * Each tracking flag is false when there is no plan, so callers need no separate plan check.
     */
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
        // shouldTrackWeight takes the database, so init must have run.
        return getPlan() != null && getPlan().shouldTrackWeight(db);
    }

    /** The plan recommends a medication tagged (cannabis). */
    public boolean trackingCannabis() {
        // Walks the plan's active recommended medications and stops at the first whose tags text
        // contains the literal (cannabis); null tags never match, and no plan means false.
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
        // Runs the same active-medication query as trackingCannabis but only asks whether it
        // returned anything.
        return getPlan() != null && !db.embRecommendedMedicationDao().getActiveEntriesForPlan(getPlan().id).isEmpty();
    }

    /** The plan has supplements. */
    public boolean trackingSupplements() {
        // Counts every supplement row of the plan, without the disabled, meal and day-range
        // filters of getAllSupplementsPerMeal, so this can be true on a day that lists no
        // supplements.
        return getPlan() != null && !db.embPlanDaySupplementDao().getEntriesFor(getPlan().id).isEmpty();
    }

    /**
     * Track id shared by every per-day query below.
     */
    private long trackId() {
        return getTrack().id;
    }

    /**
     * Each has...Entries method asks its DAO how many rows carry this track id and day number; a
     * count above zero means the day has data of that kind.
     */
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

    /** The plan's meals, in display order, for the meals screen. */
    public List<MealValue> getMeals() {
        // Wraps every meal getAll returns, in that order; neither the plan nor the day is
        // consulted here.
        List<MealValue> result = new ArrayList<>();
        for (EMBMeal meal : db.embMealDao().getAll()) {
            result.add(new MealValue(meal));
        }
        return result;
    }

    /** The plan's meals for a meal of the day, each with the day's entry (a new, unticked one where the day has none). */
    public List<PlannedMealWithPlanDayMeal> getPlannedMeals(EMBMeal meal) {
        List<PlannedMealWithPlanDayMeal> result = new ArrayList<>();
        // With no plan the result is empty, never null.
        if (getPlan() == null) {
            return result;
        }
        // findFor selects the plan day meals for this plan, day number and meal; each is then
        // matched to the stored entry for this track and day.
        for (EMBPlanDayMeal planDayMeal : EMBPlanDayMeal.findFor(db, getPlan(), getDayNumber(), meal)) {
            PlannedMealWithPlanDayMeal item = db.embPlannedMealDayEntryDao().entryFor(trackId(), planDayMeal.id, getDayNumber());
            // No stored entry yet, so one is built in memory, keyed as a stored one would be. The
            // plan day meal id is kept as text in mealPlanId, the field the relation matches on.
            if (item == null) {
                item = new PlannedMealWithPlanDayMeal();
                item.entry = new EMBPlannedMealDayEntry();
                item.entry.trackId = trackId();
                item.entry.dayNumber = getDayNumber();
                item.entry.mealPlanId = String.valueOf(planDayMeal.id);
                item.entry.mealId = meal.id;
                item.entry.clientId = getTrack().clientId;
            }
            // Set on both paths, so a stored entry also carries the plan day meal that findFor
            // returned.
            item.planDayMeal = planDayMeal;
            result.add(item);
        }
        return result;
    }

    /** The plan's nutritions other than water, each with the servings eaten at a meal of the day. */
    public List<MealValue> getServings(EMBMeal meal) {
        List<MealValue> result = new ArrayList<>();
        if (getPlan() == null) {
            return result;
        }
        // ids turns the plan's nutritionIds into the keys for getNutritions; water is left out
        // here and summed by getServingsOfWater instead.
        for (EMBNutrition nutrition : db.embPlanDao().getNutritions(EMBPlan.ids(getPlan().nutritionIds))) {
            if (!nutrition.isWater()) {
                NutritionEntryWithNutritionAndMeal rel = db.embNutritionDayEntryDao().entryFor(trackId(), getDayNumber(), meal.id, nutrition.id);
                // Stored servings are rounded to whole numbers, e.g. 1.5 shows as 2 and 2.4 as 2;
                // no entry counts as 0.
                int servings = rel == null || rel.entry == null ? 0 : Math.round(rel.entry.servings);
                result.add(new MealValue(meal, nutrition, servings));
            }
        }
        return result;
    }

    /** Servings of water of the day, summed over the DAILY_WATER_INTAKE meal. */
    public Integer getServingsOfWater() {
        EMBMeal water = db.embMealDao().getDailyWaterIntakeMeal();
        // With no meal marked for daily water intake, the count is 0 and no entries are queried.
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
            // Readings without a dayMomentId keep a null dayMoment; each other reading costs one
            // extra lookup.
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

    /**
     * True when the DAO counts at least one blood pressure reading for this track, day and time.
     */
    public boolean checkIfBloodPressureEntryExistsForTimeAndDay(String time) {
        return db.embBloodPressureEntryDao().numberOfInstancesForTime(trackId(), getDayNumber(), time) > 0;
    }

    /** The day's sleep entry; a new one of the day (nothing slept yet) when none is stored. */
    public EMBSleepDayEntry getSleepDayEntry() {
        EMBSleepDayEntry entry = db.embSleepDayEntryDao().entryFor(trackId(), getDayNumber());
        // Nothing stored, so this returns an in-memory entry with zero hours, wake-ups and
        // quality; the method therefore never returns null, and sleepRow shows the row as empty.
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
        // No plan gives an empty list, not null.
        return getPlan() == null ? new ArrayList<>() : db.embPlanDao().getPainIndexScale(getPlan().id);
    }

    /* ---------------- body screen rows ---------------- */

    /** A parameter's row tag: its tags, else "(" + its lower-case class tag + ")", e.g. "(weight)". */
    private static String rowTag(EMBBodyParameter parameter) {
        // Non-empty tags win even when classTag says otherwise. A parameter with neither gets an
        // empty tag, which matches none of the cases in getBodyParameters and falls to the
        // plain-value branch.
        if (parameter.tags != null && !parameter.tags.isEmpty()) {
            return parameter.tags;
        }
        return parameter.classTag == null ? "" : "(" + parameter.classTag.toLowerCase(Locale.US) + ")";
    }

    private static String decimal(float value) {
        // Whole values print with no decimal point and others with one decimal, always with a dot:
        // 120.0 gives 120, 36.6 gives 36.6.
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
    }

    /** The plan's body parameters as rows of the day: blood pressure as a two-value row, the others with their value or summary. */
    public List<InputItem> getBodyParameters(InputHelper inputHelper, EMBUnitSystem unitSystem,
                                             InputHelper bloodSugarInputHelper, EMBUnitSystem bloodSugarUnitSystem) {
        List<InputItem> rows = new ArrayList<>();
        // No plan leaves the body screen with no rows.
        if (getPlan() == null) {
            return rows;
        }
        // One row per body parameter listed in the plan's bodyParameterIds; the row tag picks how
        // its value and text are built.
        for (EMBBodyParameter parameter : db.embPlanDao().getBodyParameters(EMBPlan.ids(getPlan().bodyParameterIds))) {
            String tag = rowTag(parameter);
            String name = parameter.name == null ? "" : parameter.name;
            if (tag.equals("(blood_pressure)")) {
                // Only the last reading in the DAO's order is shown: systolic 120 and diastolic 80
                // give 120/80. With no readings both values are 0, the text is empty and the row
                // counts as unfilled.
                List<EMBBloodPressureEntry> readings = getAllBloodPressureEntries();
                EMBBloodPressureEntry last = readings.isEmpty() ? null : readings.get(readings.size() - 1);
                float systolic = last == null ? 0f : last.systolic;
                float diastolic = last == null ? 0f : last.diastolic;
                String full = last == null ? "" : decimal(systolic) + "/" + decimal(diastolic);
                rows.add(DoubleBodyValue.create(last != null, parameter.id, name, systolic, diastolic, full,
                        EMBInputType.EMBInputTypeBloodPressure.number, tag, full));
            } else if (tag.equals("(sleep)")) {
                rows.add(sleepRow(parameter));
            } else if (tag.equals("(elimination)")) {
                // A positive count fills the row with that number as text; zero or no entry leaves
                // it empty.
                EMBEliminationDayEntry entry = db.embEliminationDayEntryDao().entryFor(trackId(), getDayNumber());
                int times = entry == null ? 0 : entry.times;
                rows.add(BodyValue.create(times > 0, tag, parameter.id, name, times,
                        EMBInputType.EMBInputTypeDimensionlessInt.number, times > 0 ? String.valueOf(times) : ""));
            } else if (tag.equals("(blood_sugar)")) {
                // Joins every reading that has a level into one comma-separated text, each
                // converted to the user's unit and formatted by the blood sugar helper. The row's
                // numeric value stays 0, so only the text carries the readings.
                StringBuilder summary = new StringBuilder();
                for (BloodSugarEntryWithDayMoment reading : getAllBloodSugarEntries()) {
                    // A day with only level-less readings ends with empty text and an unfilled
                    // row.
                    if (reading.entry.bloodSugarLevel == null) continue;
                    summary.append(summary.length() > 0 ? ", " : "").append(bloodSugarInputHelper.formattedValue(EMBInputType.EMBInputTypeUndefined,
                            bloodSugarInputHelper.getUserValueForInputType(EMBInputType.EMBInputTypeUndefined, reading.entry.bloodSugarLevel)));
                }
                rows.add(BodyValue.create(summary.length() > 0, tag, parameter.id, name, 0f, EMBInputType.EMBInputTypeUndefined.number, summary.toString()));
            } else if (tag.equals("(temperature)")) {
                // Built like the blood sugar text but with decimal and no unit conversion, e.g.
                // readings 36.6 and 37 give 36.6, 37.
                StringBuilder summary = new StringBuilder();
                for (EMBTemperatureEntry reading : getAllTemperatureEntries()) {
                    if (reading.bodyTemperature == null) continue;
                    summary.append(summary.length() > 0 ? ", " : "").append(decimal(reading.bodyTemperature));
                }
                rows.add(BodyValue.create(summary.length() > 0, tag, parameter.id, name, 0f, EMBInputType.EMBInputTypeUndefined.number, summary.toString()));
            } else {
                // Every other tag, empty included, reads the single stored value for this
                // parameter, track and day. A null or non-positive value marks the row unfilled,
                // and its text is always empty.
                BodyEntryWithBodyParameter rel = db.embBodyDayEntryDao().getByBodyParamAndDay(parameter.id, trackId(), getDayNumber());
                Float value = rel != null && rel.entry != null ? rel.entry.value : null;
                rows.add(BodyValue.create(value != null && value > 0, tag, parameter.id, name, value == null ? 0f : value,
                        EMBInputType.EMBInputTypeUndefined.number, ""));
            }
        }
        return rows;
    }

    /**
     * getSleepDayEntry never returns null, so a null hours value is what counts as 0. For example,
     * 7.5 hours shows 7.5 h, 8 shows 8 h, and 0 leaves the row empty and unfilled.
     */
    private BodyValue sleepRow(EMBBodyParameter parameter) {
        EMBSleepDayEntry entry = getSleepDayEntry();
        float hours = entry == null || entry.hours == null ? 0f : entry.hours;
        return BodyValue.create(hours > 0, "(sleep)", parameter.id, parameter.name == null ? "" : parameter.name, hours,
                EMBInputType.EMBInputTypeHours.number, hours > 0 ? decimal(hours) + " h" : "");
    }

    /** The sleep row of the body screen as the day has it now, or null when no parameter is tagged SLEEP. */
    public BodyValue getSleepValue() {
        // Found by the tag text SLEEP, not through bodyParameterIds, so the row comes back whether
        // or not the plan lists that parameter.
        EMBBodyParameter parameter = db.embBodyParameterDao().getByTag("SLEEP");
        return parameter == null ? null : sleepRow(parameter);
    }

    /** The plan's conditions with the day's rating of each (a new entry rated 0 where the day has none), category by category. */
    public List<ConditionValue> getConditions() {
        List<ConditionValue> values = new ArrayList<>();
        if (getPlan() == null) {
            return values;
        }
        // The day's entries are loaded once and matched in memory below.
        List<EMBConditionDayEntry> entries = db.embConditionDayEntryDao().getAll(trackId(), getDayNumber());
        // Sorted as a copy by order, category display order first; the grouping below relies on
        // each category's conditions ending up next to each other.
        List<ConditionWithCategory> conditions = new ArrayList<>(db.embPlanDao().getConditions(EMBPlan.ids(getPlan().conditionIds)));
        conditions.sort((a, b) -> Integer.compare(order(a), order(b)));
        String category = null;
        for (ConditionWithCategory condition : conditions) {
            EMBConditionDayEntry entry = null;
            // The scan never stops early, so if two entries share a conditionId the later one is
            // used.
            for (EMBConditionDayEntry candidate : entries) {
                if (condition.condition.id.equals(candidate.conditionId)) {
                    entry = candidate;
                }
            }
            if (entry == null) {
                // No rating stored, so a new entry valued 0 is made for this track, day and
                // condition; it is not saved here.
                entry = new EMBConditionDayEntry();
                entry.trackId = trackId();
                entry.dayNumber = getDayNumber();
                entry.conditionId = condition.condition.id;
                entry.value = 0;
            }
            String current = condition.condition.conditionCategoryForeignId;
            // A row starts a group when its category id differs from the previous row's, and the
            // previous row is then marked last. For example, categories A, A, B give first flags
            // true, false, true and last flags false, true, true. A null category id always starts
            // a new group.
            boolean first = category == null || !category.equals(current);
            if (first && !values.isEmpty()) {
                values.get(values.size() - 1).setIsLast(true);
            }
            category = current;
            values.add(new ConditionValue(condition.condition, entry, first, false));
        }
        // Closes the final group; an empty list gets no flag.
        if (!values.isEmpty()) {
            values.get(values.size() - 1).setIsLast(true);
        }
        return values;
    }

    private static int order(ConditionWithCategory condition) {
        // Packs both orders into one key: category order 2 with own order 5 gives 20005. Every
        // condition of category 2 sorts after category 1 as long as own orders stay below 10000; a
        // missing order counts as 0.
        int category = condition.category == null || condition.category.displayOrder == null ? 0 : condition.category.displayOrder;
        int own = condition.condition.displayOrder == null ? 0 : condition.condition.displayOrder;
        return category * 10000 + own;
    }

    /** The plan's supplements of the day, meal by meal, each with the day's entry (a new, unticked one where the day has none). */
    public List<SupplementEntryWithSupplementAndMeal> getAllSupplementsPerMeal() {
        List<SupplementEntryWithSupplementAndMeal> result = new ArrayList<>();
        if (getPlan() == null) {
            return result;
        }
        for (PlanDaySupplementWithPlan planned : db.embPlanDaySupplementDao().getEntriesFor(getPlan().id)) {
            EMBPlanDaySupplement supplement = planned.supplement;
            // Skips supplements that are disabled, have no meal, or fall outside minDay to maxDay
            // for this day number. A null bound leaves that side open, so minDay 3 with no maxDay
            // shows from day 3 on.
            if (supplement.disabled || supplement.mealId == null
                    || (supplement.minDay != null && getDayNumber() < supplement.minDay)
                    || (supplement.maxDay != null && getDayNumber() > supplement.maxDay)) {
                continue;
            }
            SupplementEntryWithSupplementAndMeal item = db.embSupplementDayEntryDao().entryFor(trackId(), supplement.id, supplement.mealId, getDayNumber());
            // No stored entry, so one is built in memory with track, supplement, meal, day and
            // client ids; it is not saved here.
            if (item == null) {
                item = new SupplementEntryWithSupplementAndMeal();
                item.entry = new EMBSupplementDayEntry();
                item.entry.trackId = trackId();
                item.entry.supplementId = supplement.id;
                item.entry.mealId = supplement.mealId;
                item.entry.dayNumber = getDayNumber();
                item.entry.clientId = getTrack().clientId;
            }
            // Both paths overwrite supplement and meal, the meal through one extra lookup per
            // supplement.
            item.supplement = supplement;
            item.meal = db.embMealDao().getById(supplement.mealId);
            result.add(item);
        }
        // Orders rows by their meal's displayOrder, with a missing meal or order counting as 0.
        // List.sort is stable, so supplements of one meal keep the DAO's order.
        result.sort((a, b) -> Integer.compare(a.meal == null || a.meal.displayOrder == null ? 0 : a.meal.displayOrder,
                b.meal == null || b.meal.displayOrder == null ? 0 : b.meal.displayOrder));
        return result;
    }
}
