/*
 * Room DAO for one sleep record per track day, read as plain entities with no @Transaction
 * anywhere. It looks up by track and day, covers CRUD, lists rows flagged for sync, and counts
 * pending or per-day rows.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBSleepDayEntry

@Dao
interface EMBSleepDayEntryDao {
    /**
     * If several rows share the track and day, Room returns the first one read.
     * EMBTrackDao.getSleepEntry runs the same query.
     */
    @Query("SELECT * FROM EMBSleepDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, dayNumber: Int)
            : EMBSleepDayEntry?

    @Insert
    fun insertEntity(entry: EMBSleepDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBSleepDayEntry) : Int

    @Delete
    fun deleteEntity(entry: EMBSleepDayEntry)

    @Query("SELECT * FROM EMBSleepDayEntry WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<EMBSleepDayEntry>

    @Query("SELECT * FROM EMBSleepDayEntry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBSleepDayEntry?

    @Query("SELECT COUNT(*) FROM EMBSleepDayEntry WHERE clientId = :clientId AND (syncNeeded = 1 OR serverId = \"\")")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    /**
     * Counts every row of the track day, while entryFor reads only one of them.
     */
    @Query("SELECT COUNT(*) FROM EMBSleepDayEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int
}
