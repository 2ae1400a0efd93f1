/*
 * Room data-access interface for elimination entries keyed by track and day number, with the
 * shared sync and count queries. entryFor returns a single entry. numberOfInstancesWith tells how
 * many rows exist for that pair, so a caller can check whether a day was recorded.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBEliminationDayEntry

@Dao
interface EMBEliminationDayEntryDao {

    @Query("SELECT * FROM emb_elimination_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, dayNumber: Int): EMBEliminationDayEntry

    @Query("SELECT * FROM emb_elimination_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBEliminationDayEntry>

    @Query("SELECT * FROM emb_elimination_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBEliminationDayEntry

    @Insert
    fun insertEntity(entry: EMBEliminationDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBEliminationDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBEliminationDayEntry)

    /**
     * Gives 0 when the track has no entry for that day.
     */
    @Query("SELECT COUNT(*) FROM emb_elimination_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * Returns the matched row id, or 0 when there is none. A NULL syncedId never passes the != -1
     * test.
     */
    @Query("Select IfNull((Select id From emb_elimination_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
