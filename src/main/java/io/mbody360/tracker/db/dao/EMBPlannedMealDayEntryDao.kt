/*
 * Room DAO for per-day records of planned meals on a track, keyed by track, day and mealPlanId. It
 * reads one record with PlannedMealWithPlanDayMeal, lists completed meals, counts per day, and
 * finds rows still needing sync.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PlannedMealWithPlanDayMeal
import io.mbody360.tracker.model.EMBPlannedMealDayEntry

@Dao
interface EMBPlannedMealDayEntryDao {
    /**
     * Room binds the parameters to the SQL by name. Their order here (trackId, mealPlanId,
     * dayNumber) differs from the WHERE clause with no effect on the query, but positional callers
     * must follow this signature.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlannedMealDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber AND mealPlanId = :mealPlanId")
    fun entryFor(trackId: Long, mealPlanId: Long, dayNumber: Int)
            : PlannedMealWithPlanDayMeal?

    @Insert
    fun insertEntity(entry: EMBPlannedMealDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBPlannedMealDayEntry) : Int

    @Delete
    fun deleteEntity(entry: EMBPlannedMealDayEntry)

    /**
     * Returns the mealPlanId of each completed record for that track, meal and day. The values are
     * sorted in SQL before Room reads each one as a String.
     */
    @Query("SELECT mealPlanId FROM EMBPlannedMealDayEntry WHERE trackId = :trackId AND mealId = :mealId AND dayNumber = :dayNumber AND completed = 1 ORDER BY mealPlanId")
    fun getSummary(trackId: Long, mealId: Long, dayNumber: Int) : List<String>

    @Query("SELECT * FROM EMBPlannedMealDayEntry WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<EMBPlannedMealDayEntry>

    @Transaction
    @Query("SELECT * FROM EMBPlannedMealDayEntry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): PlannedMealWithPlanDayMeal?

    @Query("SELECT COUNT(*) FROM EMBPlannedMealDayEntry WHERE clientId = :clientId AND (syncNeeded = 1 OR serverId = \"\")")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    /**
     * Counts every record of the track day, completed or not.
     */
    @Query("SELECT COUNT(*) FROM EMBPlannedMealDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int
}
