/*
 * Room DAO for per-day nutrition entries, keyed by track, day, meal and nutrition item. It reads
 * one entry with its relations, inserts, updates and deletes single rows, lists a meal's rows,
 * sums a meal's servings, and picks out rows still flagged for sync.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.NutritionEntryWithNutritionAndMeal
import io.mbody360.tracker.model.EMBNutritionDayEntry

@Dao
interface EMBNutritionDayEntryDao {
    @Transaction
    @Query("SELECT * FROM EMBNutritionDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber AND mealId = :mealId AND nutritionId = :nutritionId")
    fun entryFor(trackId: Long, dayNumber: Int, mealId: Long, nutritionId: Long)
            : NutritionEntryWithNutritionAndMeal?

    @Insert
    fun insertEntity(entry: EMBNutritionDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBNutritionDayEntry) : Int

    @Delete
    fun deleteEntity(entry: EMBNutritionDayEntry)

    @Query("SELECT * FROM EMBNutritionDayEntry WHERE trackId = :trackId AND mealId = :mealId AND dayNumber = :dayNumber ORDER BY mealId")
    fun getServings(trackId: Long, mealId: Long, dayNumber: Int) : List<EMBNutritionDayEntry>

    /**
     * Sums servings for one meal on one track day, and CAST truncates the total. For example,
     * servings of 1.5 and 2 make 3.5 and return 3. With no matching rows, SUM is NULL in SQL.
     */
    @Query("SELECT CAST(SUM(servings) AS INTEGER) FROM EMBNutritionDayEntry WHERE trackId = :trackId AND mealId = :mealId AND dayNumber = :dayNumber ORDER BY mealId")
    fun getServingsForWater(trackId: Long, mealId: Long, dayNumber: Int) : Int

    @Query("SELECT * FROM EMBNutritionDayEntry WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<EMBNutritionDayEntry>

    @Transaction
    @Query("SELECT * FROM EMBNutritionDayEntry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): NutritionEntryWithNutritionAndMeal

    /**
     * Returns a count, not a flag: the client's rows where syncNeeded is 1 or serverId is the
     * empty string. Any value above zero means at least one such row.
     */
    @Query("SELECT COUNT(*) FROM EMBNutritionDayEntry WHERE clientId = :clientId AND (syncNeeded = 1 OR serverId = \"\")")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    @Query("SELECT COUNT(*) FROM EMBNutritionDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int
}
