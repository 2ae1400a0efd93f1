/*
 * Room reads the annotation on this class at compile time. It creates a table for each listed
 * entity and a SQL view for each listed view class when the database file is first built, and it
 * generates a subclass that implements every abstract accessor. The class holds no queries;
 * callers obtain an instance and do all reads and writes through the DAO objects returned below.
 * Because version stays 1 and exportSchema is false, changing an entity's columns or either list
 * makes Room refuse the existing file on open with IllegalStateException, unless version is raised
 * and a migration or destructive fallback is given to the builder.
 */
package io.mbody360.tracker.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.mbody360.tracker.db.dao.EMBBloodPressureEntryDao;
import io.mbody360.tracker.db.dao.EMBBloodSugarEntryDao;
import io.mbody360.tracker.db.dao.EMBBodyDayEntryDao;
import io.mbody360.tracker.db.dao.EMBBodyParameterDao;
import io.mbody360.tracker.db.dao.EMBChatMediaItemDao;
import io.mbody360.tracker.db.dao.EMBChatMessageDao;
import io.mbody360.tracker.db.dao.EMBClientDao;
import io.mbody360.tracker.db.dao.EMBConditionCategoryDao;
import io.mbody360.tracker.db.dao.EMBConditionDao;
import io.mbody360.tracker.db.dao.EMBConditionDayEntryDao;
import io.mbody360.tracker.db.dao.EMBConfigurationListVersionDao;
import io.mbody360.tracker.db.dao.EMBDayMomentDao;
import io.mbody360.tracker.db.dao.EMBDayNoteDao;
import io.mbody360.tracker.db.dao.EMBDocumentFileDao;
import io.mbody360.tracker.db.dao.EMBDoseDao;
import io.mbody360.tracker.db.dao.EMBEliminationDayEntryDao;
import io.mbody360.tracker.db.dao.EMBExerciseCategoryDao;
import io.mbody360.tracker.db.dao.EMBExerciseDao;
import io.mbody360.tracker.db.dao.EMBExerciseDayEntryDao;
import io.mbody360.tracker.db.dao.EMBFastingDayEntryDao;
import io.mbody360.tracker.db.dao.EMBGenderDao;
import io.mbody360.tracker.db.dao.EMBGoalTrackEntryDao;
import io.mbody360.tracker.db.dao.EMBGoalTypeDao;
import io.mbody360.tracker.db.dao.EMBMealDao;
import io.mbody360.tracker.db.dao.EMBMealNoteDayEntryDao;
import io.mbody360.tracker.db.dao.EMBMedicationDayEntryDao;
import io.mbody360.tracker.db.dao.EMBMedicationDeliveryMethodDao;
import io.mbody360.tracker.db.dao.EMBMedicationTimeOfDayDao;
import io.mbody360.tracker.db.dao.EMBMeditationDayEntryDao;
import io.mbody360.tracker.db.dao.EMBNoteDayEntryDao;
import io.mbody360.tracker.db.dao.EMBNoteSectionDao;
import io.mbody360.tracker.db.dao.EMBNutritionDao;
import io.mbody360.tracker.db.dao.EMBNutritionDayEntryDao;
import io.mbody360.tracker.db.dao.EMBPainIndexScaleDao;
import io.mbody360.tracker.db.dao.EMBPhoneDao;
import io.mbody360.tracker.db.dao.EMBPlanDailyMessageDao;
import io.mbody360.tracker.db.dao.EMBPlanDao;
import io.mbody360.tracker.db.dao.EMBPlanDayDao;
import io.mbody360.tracker.db.dao.EMBPlanDayMealDao;
import io.mbody360.tracker.db.dao.EMBPlanDayReminderDao;
import io.mbody360.tracker.db.dao.EMBPlanDaySupplementDao;
import io.mbody360.tracker.db.dao.EMBPlannedMealDayEntryDao;
import io.mbody360.tracker.db.dao.EMBPractitionerDao;
import io.mbody360.tracker.db.dao.EMBPurchasedMedicationDao;
import io.mbody360.tracker.db.dao.EMBRecipeCategoryDao;
import io.mbody360.tracker.db.dao.EMBRecipeDao;
import io.mbody360.tracker.db.dao.EMBRecommendedMedicationDao;
import io.mbody360.tracker.db.dao.EMBRecommendedMedicationTimeOfDayDao;
import io.mbody360.tracker.db.dao.EMBShopListDao;
import io.mbody360.tracker.db.dao.EMBSleepDayEntryDao;
import io.mbody360.tracker.db.dao.EMBSleepQualityDao;
import io.mbody360.tracker.db.dao.EMBStoolQualityDao;
import io.mbody360.tracker.db.dao.EMBSupplementDayEntryDao;
import io.mbody360.tracker.db.dao.EMBTemperatureEntryDao;
import io.mbody360.tracker.db.dao.EMBTrackDao;
import io.mbody360.tracker.db.dao.EMBTrackDayDao;
import io.mbody360.tracker.db.dao.EMBVideoDao;
import io.mbody360.tracker.db.views.EMBBodyDayEntryView;
import io.mbody360.tracker.db.views.EMBBodyParameterView;
import io.mbody360.tracker.db.views.EMBConditionDayEntryView;
import io.mbody360.tracker.db.views.EMBConditionView;
import io.mbody360.tracker.db.views.EMBDayNoteView;
import io.mbody360.tracker.db.views.EMBEliminationDayEntryView;
import io.mbody360.tracker.db.views.EMBExerciseDayEntryView;
import io.mbody360.tracker.db.views.EMBGoalTrackEntryView;
import io.mbody360.tracker.db.views.EMBMealView;
import io.mbody360.tracker.db.views.EMBMedicationDeliveryMethodView;
import io.mbody360.tracker.db.views.EMBMedicationTimeOfDayView;
import io.mbody360.tracker.db.views.EMBNutritionView;
import io.mbody360.tracker.db.views.EmbTrackView;
import io.mbody360.tracker.model.EMBBloodPressureEntry;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBBodyDayEntry;
import io.mbody360.tracker.model.EMBBodyParameter;
import io.mbody360.tracker.model.EMBChatMediaItem;
import io.mbody360.tracker.model.EMBChatMessage;
import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.model.EMBCondition;
import io.mbody360.tracker.model.EMBConditionCategory;
import io.mbody360.tracker.model.EMBConditionDayEntry;
import io.mbody360.tracker.model.EMBConfigurationListVersion;
import io.mbody360.tracker.model.EMBDayMoment;
import io.mbody360.tracker.model.EMBDayNote;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.model.EMBDose;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseCategory;
import io.mbody360.tracker.model.EMBExerciseDayEntry;
import io.mbody360.tracker.model.EMBGender;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBMedicationTimeOfDay;
import io.mbody360.tracker.model.EMBMeditationDayEntry;
import io.mbody360.tracker.model.EMBMeditationFastingDayEntry;
import io.mbody360.tracker.model.EMBMoodDayEntry;
import io.mbody360.tracker.model.EMBNoteDayEntry;
import io.mbody360.tracker.model.EMBNoteSection;
import io.mbody360.tracker.model.EMBNutrition;
import io.mbody360.tracker.model.EMBNutritionDayEntry;
import io.mbody360.tracker.model.EMBPainIndexScale;
import io.mbody360.tracker.model.EMBPhone;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPlanDailyMessage;
import io.mbody360.tracker.model.EMBPlanDay;
import io.mbody360.tracker.model.EMBPlanDayMeal;
import io.mbody360.tracker.model.EMBPlanDayReminder;
import io.mbody360.tracker.model.EMBPlanDaySupplement;
import io.mbody360.tracker.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.model.EMBPractitioner;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.model.EMBRecipe;
import io.mbody360.tracker.model.EMBRecipeCategory;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.model.EMBRecommendedMedicationTimeOfDay;
import io.mbody360.tracker.model.EMBShopList;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBSleepQuality;
import io.mbody360.tracker.model.EMBStoolQuality;
import io.mbody360.tracker.model.EMBSupplementDayEntry;
import io.mbody360.tracker.model.EMBTemperatureEntry;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.model.EMBTrackDay;
import io.mbody360.tracker.model.EMBVideo;

/**
 * The app's Room database: one table per EMB* entity, views for the second names some queries
 * use, and one accessor per DAO. Built with Room.databaseBuilder(context, MBodyDatabase.class, name).
 */
@Database(entities = {
        EMBBloodPressureEntry.class,
        EMBBloodSugarEntry.class,
        EMBBodyDayEntry.class,
        EMBBodyParameter.class,
        EMBChatMediaItem.class,
        EMBChatMessage.class,
        EMBClient.class,
        EMBCondition.class,
        EMBConditionCategory.class,
        EMBConditionDayEntry.class,
        EMBConfigurationListVersion.class,
        EMBDayMoment.class,
        EMBDayNote.class,
        EMBDocumentFile.class,
        EMBDose.class,
        EMBEliminationDayEntry.class,
        EMBExercise.class,
        EMBExerciseCategory.class,
        EMBExerciseDayEntry.class,
        EMBGender.class,
        EMBGoalTrackEntry.class,
        EMBGoalType.class,
        EMBIntermittentFastingDayEntry.class,
        EMBMeal.class,
        EMBMealNoteDayEntry.class,
        EMBMedicationDayEntry.class,
        EMBMedicationDeliveryMethod.class,
        EMBMedicationTimeOfDay.class,
        EMBMeditationDayEntry.class,
        EMBMeditationFastingDayEntry.class,
        EMBMoodDayEntry.class,
        EMBNoteDayEntry.class,
        EMBNoteSection.class,
        EMBNutrition.class,
        EMBNutritionDayEntry.class,
        EMBPainIndexScale.class,
        EMBPhone.class,
        EMBPlan.class,
        EMBPlanDailyMessage.class,
        EMBPlanDay.class,
        EMBPlanDayMeal.class,
        EMBPlanDayReminder.class,
        EMBPlanDaySupplement.class,
        EMBPlannedMealDayEntry.class,
        EMBPractitioner.class,
        EMBPurchasedMedication.class,
        EMBRecipe.class,
        EMBRecipeCategory.class,
        EMBRecommendedMedication.class,
        EMBRecommendedMedicationTimeOfDay.class,
        EMBShopList.class,
        EMBSleepDayEntry.class,
        EMBSleepQuality.class,
        EMBStoolQuality.class,
        EMBSupplementDayEntry.class,
        EMBTemperatureEntry.class,
        EMBTrack.class,
        EMBTrackDay.class,
        EMBVideo.class},
        views = {
        EMBBodyDayEntryView.class,
        EMBBodyParameterView.class,
        EMBConditionDayEntryView.class,
        EMBConditionView.class,
        EMBDayNoteView.class,
        EMBEliminationDayEntryView.class,
        EMBExerciseDayEntryView.class,
        EMBGoalTrackEntryView.class,
        EMBMealView.class,
        EMBMedicationDeliveryMethodView.class,
        EMBMedicationTimeOfDayView.class,
        EMBNutritionView.class,
        EmbTrackView.class},
        version = 1, exportSchema = false)
public abstract class MBodyDatabase extends RoomDatabase {
    // Room's generated subclass returns the DAO implementation for this database, matching each
    // accessor by its return type rather than its name. Synchronous query methods on any of these
    // DAOs throw IllegalStateException on the main thread unless the builder allowed main-thread
    // queries; methods returning LiveData or Flow, and suspend methods, run on Room's own
    // executors.
    public abstract EMBBloodPressureEntryDao embBloodPressureEntryDao();

    // A query returning BloodSugarEntryWithDayMoment makes Room run a second query for the day
    // moment. Annotating that method with @Transaction keeps both reads on one snapshot, and Room
    // warns at build time without it.
    public abstract EMBBloodSugarEntryDao embBloodSugarEntryDao();

    // EMBBodyDayEntry is a table, while EMBBodyDayEntryView is a stored SELECT with no rows of its
    // own. Inserts, updates and deletes must therefore target the table, and the view shows their
    // result on its next read. The same split holds for each entity that has a matching view
    // class.
    public abstract EMBBodyDayEntryDao embBodyDayEntryDao();

    // Its rows are what BodyEntryWithBodyParameter.bodyParameter resolves to through
    // bodyParameterForeignId, so removing a parameter row leaves that field null for any entry
    // still pointing at it.
    public abstract EMBBodyParameterDao embBodyParameterDao();

    public abstract EMBChatMediaItemDao embChatMediaItemDao();

    public abstract EMBChatMessageDao embChatMessageDao();

    // Loading ClientWithPractitioner reads the practitioner table twice per client, once for
    // practitioner and once for practitionerRel. List queries over many clients therefore issue
    // several statements and belong in a @Transaction method.
    public abstract EMBClientDao embClientDao();

    // Room checks each DAO's SQL at compile time against the tables and views declared here, so
    // renaming an entity column or removing a class from either list fails the build wherever a
    // query names it.
    public abstract EMBConditionCategoryDao embConditionCategoryDao();

    public abstract EMBConditionDao embConditionDao();

    public abstract EMBConditionDayEntryDao embConditionDayEntryDao();

    public abstract EMBConfigurationListVersionDao embConfigurationListVersionDao();

    public abstract EMBDayMomentDao embDayMomentDao();

    public abstract EMBDayNoteDao embDayNoteDao();

    public abstract EMBDocumentFileDao embDocumentFileDao();

    public abstract EMBDoseDao embDoseDao();

    public abstract EMBEliminationDayEntryDao embEliminationDayEntryDao();

    public abstract EMBExerciseCategoryDao embExerciseCategoryDao();

    public abstract EMBExerciseDao embExerciseDao();

    public abstract EMBExerciseDayEntryDao embExerciseDayEntryDao();

    // No entity here is named EMBFastingDayEntry; the fasting tables this database declares are
    // EMBIntermittentFastingDayEntry and EMBMeditationFastingDayEntry.
    public abstract EMBFastingDayEntryDao embFastingDayEntryDao();

    public abstract EMBGenderDao embGenderDao();

    public abstract EMBGoalTrackEntryDao embGoalTrackEntryDao();

    public abstract EMBGoalTypeDao embGoalTypeDao();

    public abstract EMBMealDao embMealDao();

    public abstract EMBMealNoteDayEntryDao embMealNoteDayEntryDao();

    public abstract EMBMedicationDayEntryDao embMedicationDayEntryDao();

    public abstract EMBMedicationDeliveryMethodDao embMedicationDeliveryMethodDao();

    public abstract EMBMedicationTimeOfDayDao embMedicationTimeOfDayDao();

    public abstract EMBMeditationDayEntryDao embMeditationDayEntryDao();

    public abstract EMBNoteDayEntryDao embNoteDayEntryDao();

    public abstract EMBNoteSectionDao embNoteSectionDao();

    public abstract EMBNutritionDao embNutritionDao();

    public abstract EMBNutritionDayEntryDao embNutritionDayEntryDao();

    public abstract EMBPainIndexScaleDao embPainIndexScaleDao();

    public abstract EMBPhoneDao embPhoneDao();

    public abstract EMBPlanDailyMessageDao embPlanDailyMessageDao();

    // All DAOs from one instance share its connections and transaction state. Wrapping calls to
    // several of them, such as the plan and plan day DAOs, in runInTransaction commits or rolls
    // back their writes together.
    public abstract EMBPlanDao embPlanDao();

    public abstract EMBPlanDayDao embPlanDayDao();

    public abstract EMBPlanDayMealDao embPlanDayMealDao();

    public abstract EMBPlanDayReminderDao embPlanDayReminderDao();

    public abstract EMBPlanDaySupplementDao embPlanDaySupplementDao();

    public abstract EMBPlannedMealDayEntryDao embPlannedMealDayEntryDao();

    public abstract EMBPractitionerDao embPractitionerDao();

    public abstract EMBPurchasedMedicationDao embPurchasedMedicationDao();

    public abstract EMBRecipeCategoryDao embRecipeCategoryDao();

    public abstract EMBRecipeDao embRecipeDao();

    public abstract EMBRecommendedMedicationDao embRecommendedMedicationDao();

    public abstract EMBRecommendedMedicationTimeOfDayDao embRecommendedMedicationTimeOfDayDao();

    public abstract EMBShopListDao embShopListDao();

    public abstract EMBSleepDayEntryDao embSleepDayEntryDao();

    public abstract EMBSleepQualityDao embSleepQualityDao();

    public abstract EMBStoolQualityDao embStoolQualityDao();

    public abstract EMBSupplementDayEntryDao embSupplementDayEntryDao();

    public abstract EMBTemperatureEntryDao embTemperatureEntryDao();

    // Observable results such as LiveData are invalidated by changes to the tables they read. For
    // a query on a view such as EmbTrackView, Room tracks the view's underlying tables, so writes
    // made through other DAOs refresh it as well.
    public abstract EMBTrackDao embTrackDao();

    public abstract EMBTrackDayDao embTrackDayDao();

    public abstract EMBVideoDao embVideoDao();
}
