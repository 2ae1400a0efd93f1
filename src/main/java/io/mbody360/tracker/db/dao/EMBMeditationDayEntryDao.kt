/*
 * Room data-access interface for meditation entries per track and day, with the shared sync and
 * count queries. entryFor is declared nullable, so a day without an entry comes back as null.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBMeditationDayEntry

@Dao
interface EMBMeditationDayEntryDao {

    @Query("SELECT * FROM emb_meditation_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBMeditationDayEntry

    /**
     * Returns null when the track has no meditation entry for that day.
     */
    @Query("SELECT * FROM emb_meditation_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, dayNumber: Int): EMBMeditationDayEntry?

    @Query("SELECT * FROM emb_meditation_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBMeditationDayEntry>

    @Insert
    fun insertEntity(entry: EMBMeditationDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBMeditationDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBMeditationDayEntry)

    /**
     * Yields the id of a row with this stampedId and a syncedId other than -1, or 0.
     */
    @Query("Select IfNull((Select id From emb_meditation_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    /**
     * 0 means nothing was recorded for that track and day.
     */
    @Query("SELECT COUNT(*) FROM emb_meditation_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int
}
