/*
 * Room data-access interface for meal notes recorded per track, meal and day. entryFor and
 * getSummary take the same three keys. getSummary reads only the summary column instead of the
 * whole row.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.MealNoteWithMeal
import io.mbody360.tracker.model.EMBMealNoteDayEntry

@Dao
interface EMBMealNoteDayEntryDao {

    @Transaction
    @Query("SELECT * FROM emb_meal_note_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): MealNoteWithMeal

    @Transaction
    @Query("SELECT * FROM emb_meal_note_day_entry WHERE trackId = :trackId AND mealId = :mealId AND day = :dayNumber")
    fun entryFor(trackId: Long, mealId: Long, dayNumber: Int): EMBMealNoteDayEntry

    /**
     * Returns just the summary text. With several matching rows, the first row read is used.
     */
    @Transaction
    @Query("SELECT summary FROM emb_meal_note_day_entry WHERE trackId = :trackId AND mealId = :mealId AND day = :dayNumber")
    fun getSummary(trackId: Long, mealId: Long, dayNumber: Int): String

    @Query("SELECT * FROM emb_meal_note_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBMealNoteDayEntry>

    @Insert
    fun insertEntity(entry: EMBMealNoteDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBMealNoteDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBMealNoteDayEntry)

    /**
     * Counts the day's notes across all meals, unlike entryFor, which also filters by mealId.
     */
    @Query("SELECT COUNT(*) FROM emb_meal_note_day_entry WHERE (trackId = :trackId AND (day = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * Yields a row id or 0 rather than a boolean.
     */
    @Query("Select IfNull((Select id From emb_meal_note_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
