/*
 * Room data-access interface for intermittent fasting entries per track and day. entryFor and
 * entryForDay run identical SQL and are interchangeable. getForPeriod reads a span of days, and
 * the remaining methods follow the shared count and sync pattern.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry

@Dao
interface EMBFastingDayEntryDao {

    @Query("SELECT * FROM emb_fasting_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, dayNumber: Int): EMBIntermittentFastingDayEntry

    /**
     * BETWEEN is inclusive, so startDay 1 and endDay 7 cover days 1 through 7. There is no ORDER
     * BY, so sort by dayNumber before relying on order.
     */
    @Query("SELECT * FROM emb_fasting_day_entry WHERE trackId = :trackId AND dayNumber BETWEEN :startDay AND :endDay")
    fun getForPeriod(trackId: Long, startDay: Int, endDay: Int): List<EMBIntermittentFastingDayEntry>

    @Query("SELECT * FROM emb_fasting_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBIntermittentFastingDayEntry>

    @Query("SELECT * FROM emb_fasting_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBIntermittentFastingDayEntry

    @Query("SELECT * FROM emb_fasting_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryForDay(trackId: Long, dayNumber: Int): EMBIntermittentFastingDayEntry

    @Insert
    fun insertEntity(entry: EMBIntermittentFastingDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBIntermittentFastingDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBIntermittentFastingDayEntry)

    /**
     * 0 means no fasting entry exists for that track and day.
     */
    @Query("SELECT COUNT(*) FROM emb_fasting_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * Yields the id of a matching row or 0, never a boolean.
     */
    @Query("Select IfNull((Select id From emb_fasting_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
