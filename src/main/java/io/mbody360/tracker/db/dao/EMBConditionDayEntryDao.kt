/*
 * Room data-access interface for condition entries recorded per track and day. It has the same
 * count and sync queries as the other day-entry interfaces. getByServerId returns the entry
 * together with its condition under @Transaction.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ConditionEntryWithCondition
import io.mbody360.tracker.model.EMBConditionDayEntry

@Dao
interface EMBConditionDayEntryDao {

    @Transaction
    @Query("SELECT * FROM emb_condition_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): ConditionEntryWithCondition

    /**
     * Returns plain EMBConditionDayEntry rows for one track and day. An empty list means nothing
     * was recorded.
     */
    @Transaction
    @Query("SELECT * FROM emb_condition_day_entry WHERE trackId = :trackId AND day = :dayNumber")
    fun getAll(trackId: Long, dayNumber: Int): List<EMBConditionDayEntry>

    @Query("SELECT * FROM emb_condition_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBConditionDayEntry>

    @Insert
    fun insertEntity(entry: EMBConditionDayEntry) : Long

    /**
     * Counts the rows getAll returns for the same arguments, so 0 means an empty day.
     */
    @Query("SELECT COUNT(*) FROM emb_condition_day_entry WHERE (trackId = :trackId AND (day = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Update
    fun updateEntity(entry: EMBConditionDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBConditionDayEntry)

    /**
     * Yields a row id, not a flag: the id of a row with this stampedId and a syncedId other than
     * -1, or 0.
     */
    @Query("Select IfNull((Select id From emb_condition_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
