/*
 * Room data-access interface for free-text note entries per track and day. It reads by id, server
 * id or day, counts a day's notes, and lists rows still needing sync.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBNoteDayEntry

@Dao
interface EMBNoteDayEntryDao {

    @Query("SELECT * FROM emb_note_day_entry WHERE id = :id")
    fun getById(id: Long): EMBNoteDayEntry

    @Query("SELECT * FROM emb_note_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBNoteDayEntry

    /**
     * A day may hold several notes, so this returns a list, empty when none exist.
     */
    @Query("SELECT * FROM emb_note_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entriesFor(trackId: Long, dayNumber: Int): List<EMBNoteDayEntry>

    @Query("SELECT * FROM emb_note_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBNoteDayEntry>

    @Insert
    fun insertEntity(entry: EMBNoteDayEntry) : Long

    @Query("SELECT COUNT(*) FROM emb_note_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Update
    fun updateEntity(entry: EMBNoteDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBNoteDayEntry)

    /**
     * Returns a row id or 0, not a boolean.
     */
    @Query("Select IfNull((Select id From emb_note_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
