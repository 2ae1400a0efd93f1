/*
 * Room DAO for per-day supplement records on a track, keyed by track, supplement, meal and day. It
 * reads one record as SupplementEntryWithSupplementAndMeal, covers CRUD, provides a per-day count
 * and an existence check, and has the sync queries.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.SupplementEntryWithSupplementAndMeal
import io.mbody360.tracker.model.EMBSupplementDayEntry

@Dao
interface EMBSupplementDayEntryDao {
    /**
     * Matches all four keys. If several rows match, Room returns the first one read.
     */
    @Transaction
    @Query("SELECT * FROM EMBSupplementDayEntry WHERE trackId = :trackId AND supplementId = :supplementId AND mealId = :mealId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, supplementId: Long, mealId: Long, dayNumber: Int)
            : SupplementEntryWithSupplementAndMeal?

    @Insert
    fun insertEntity(entry: EMBSupplementDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBSupplementDayEntry) : Int

    @Delete
    fun deleteEntity(entry: EMBSupplementDayEntry)

    /**
     * Counts the day's rows. hasEntriesWithValue only answers whether at least one exists.
     */
    @Query("SELECT COUNT(*) FROM EMBSupplementDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * EXISTS yields 1 or 0 and ignores the selected column. So a day whose only row has completed
     * = 0 still returns 1.
     */
    @Query("SELECT EXISTS(SELECT completed FROM EMBSupplementDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber)")
    fun hasEntriesWithValue(trackId: Long, dayNumber: Int) : Int

    @Query("SELECT * FROM EMBSupplementDayEntry WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<EMBSupplementDayEntry>

    @Transaction
    @Query("SELECT * FROM EMBSupplementDayEntry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): SupplementEntryWithSupplementAndMeal?

    @Query("SELECT COUNT(*) FROM EMBSupplementDayEntry WHERE clientId = :clientId AND (syncNeeded = 1 OR serverId = \"\")")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
