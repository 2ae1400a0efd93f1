/*
 * Room DAO for tracks and the per-day data tied to a track. It covers track CRUD and lookups and
 * listings as TrackWithClientAndPlan, plus single-entry reads by track and day for exercise,
 * condition, body, sleep and elimination records. It builds per-day progress series up to a given
 * day for mood, meditation, fasting, sleep and exercise. It also reads recipes and shop lists, and
 * removes tracks singly, by serverId, or in bulk.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.dataclasses.ExerciseDailyProgress
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter
import io.mbody360.tracker.db.entity.relations.ConditionEntryWithCondition
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.model.EMBEliminationDayEntry
import io.mbody360.tracker.model.EMBShopList
import io.mbody360.tracker.model.EMBSleepDayEntry
import io.mbody360.tracker.model.EMBTrack

@Dao
interface EMBTrackDao {
    @Transaction
    @Insert
    fun insertEntity(track: EMBTrack) : Long

    @Transaction
    @Update
    fun updateEntity(track: EMBTrack) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBTrack)

    /**
     * Looks up by mTrackId, the column dropTable also filters on, and returns null when absent.
     */
    @Transaction
    @Query("SELECT * FROM EMBTrack WHERE mTrackId = :id")
    fun getById(id: Long): TrackWithClientAndPlan?

    @Transaction
    @Query("SELECT * FROM EMBTrack WHERE serverId = :serverId")
    fun getByServerId(serverId: String): TrackWithClientAndPlan?

    @Transaction
    @Query("SELECT * FROM EMBTrack ORDER BY lastAccessed DESC")
    fun getAll(): List<TrackWithClientAndPlan>

    /**
     * Unlike getAll, sorts by the now column, newest first, and returns bare entities without
     * relations.
     */
    @Transaction
    @Query("SELECT * FROM EMBTrack ORDER BY now DESC")
    fun getAllTracks(): List<EMBTrack>

    /**
     * Like the other single-entry reads that follow, matches track, item and day. If several rows
     * match, Room returns the first one read.
     */
    @Transaction
    @Query("SELECT * FROM EMBExerciseDayEntry WHERE trackId = :trackId AND exerciseId = :exerciseId AND dayNumber = :dayNumber")
    fun getExerciseEntry(trackId: Long, exerciseId: Long, dayNumber: Int)
            : ExerciseEntryWithExercise?

    @Transaction
    @Query("SELECT * FROM EMBConditionDayEntry WHERE trackId = :trackId AND conditionId = :conditionId AND dayNumber = :dayNumber")
    fun getConditionEntry(trackId: Long, conditionId: Long, dayNumber: Int)
            : ConditionEntryWithCondition?

    @Transaction
    @Query("SELECT * FROM EMBBodyDayEntry WHERE trackId = :trackId AND bodyParameterId = :bodyParameterId AND dayNumber = :dayNumber")
    fun getBodyEntry(trackId: Long, bodyParameterId: Long, dayNumber: Int)
            : BodyEntryWithBodyParameter?

    @Transaction
    @Query("SELECT * FROM EMBSleepDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getSleepEntry(trackId: Long, dayNumber: Int)
            : EMBSleepDayEntry?

    @Transaction
    @Query("SELECT * FROM EMBEliminationDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getEliminationEntry(trackId: Long, dayNumber: Int)
            : EMBEliminationDayEntry?

    @Transaction
    @Query("SELECT mood.mood AS progress FROM EMBMoodDayEntry AS mood WHERE mood.trackId = :trackId AND mood.dayNumber <= :dayNumber ORDER BY mood.dayNumber")
    fun getMoodDailyProgressUpTo(trackId: Long, dayNumber: Int) : List<Int>

    /**
     * Returns one value per day up to and including dayNumber: the sum of endMeditation -
     * startMeditation over that day's rows. For example, sessions from 10 to 40 and 50 to 70 give
     * 50. Days without rows are absent, the dayNumber is not returned, and there is no ORDER BY.
     */
    @Transaction
    @Query("SELECT sum(endMeditation - startMeditation) AS progress FROM EMBMeditationFastingDayEntry AS meditation WHERE meditation.trackId = :trackId AND meditation.dayNumber <= :dayNumber GROUP BY dayNumber")
    fun getMeditationDailyProgressUpTo(trackId: Long, dayNumber: Int) : List<Int>

    /**
     * Same shape as the meditation series, using endFasting - startFasting from the same table.
     */
    @Transaction
    @Query("SELECT sum(endFasting - startFasting) AS progress FROM EMBMeditationFastingDayEntry AS meditation WHERE meditation.trackId = :trackId AND meditation.dayNumber <= :dayNumber GROUP BY dayNumber")
    fun getFastingDailyProgressUpTo(trackId: Long, dayNumber: Int) : List<Int>

    /**
     * Same per-day sum, built from endSleep - startSleep in EMBSleepDayEntry.
     */
    @Transaction
    @Query("SELECT sum(endSleep - startSleep) AS progress FROM EMBSleepDayEntry AS sleep WHERE sleep.trackId = :trackId AND sleep.dayNumber <= :dayNumber GROUP BY dayNumber")
    fun getSleepDailyProgressUpTo(trackId: Long, dayNumber: Int) : List<Int>

    /**
     * Returns dayNumber with each sum, sorted by day. Room maps the dayNumber and progress columns
     * onto ExerciseDailyProgress by name.
     */
    @Transaction
    @Query("SELECT dayNumber, sum(duration) AS progress FROM EMBExerciseDayEntry WHERE trackId = :trackId AND dayNumber <= :dayNumber GROUP BY dayNumber ORDER BY dayNumber")
    fun getExerciseDailyProgress(trackId: Long, dayNumber: Int) : List<ExerciseDailyProgress>

    @Transaction
    @Query("SELECT * FROM EMBGoalTrackEntry WHERE trackId = :trackId")
    fun getGoalTrackEntries(trackId: Long) : List<GoalTrackEntryWithType>

    /**
     * Returns the category's recipes across all plans, while countRecipesForCategoryId also
     * filters by planId.
     */
    @Transaction
    @Query("SELECT * FROM EMBRecipe WHERE categoryId = :recipeCategoryId ORDER BY normalizedName")
    fun getRecipesForCategoryId(recipeCategoryId: Long) : List<RecipeWithCategoryAndPlan>

    @Transaction
    @Query("SELECT COUNT(*) FROM EMBRecipe WHERE categoryId = :recipeCategoryId AND planId = :planId")
    fun countRecipesForCategoryId(recipeCategoryId: Long, planId: Long) : Int

    @Transaction
    @Query("SELECT * FROM EMBShopList WHERE planId = :planId")
    fun getShopLists(planId: Long) : List<EMBShopList>

    /**
     * Deletes every track with that serverId, which may be zero rows or more.
     */
    @Transaction
    @Query("DELETE FROM EMBTrack WHERE serverId = :serverId")
    fun deleteEntityByServerId(serverId: String)

    /**
     * Deletes rows with mTrackId above 0 and leaves the table itself in place.
     */
    @Transaction
    @Query("DELETE FROM EMBTrack WHERE mTrackId > 0")
    fun dropTable()
}
