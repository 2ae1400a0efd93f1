/*
 * Room data-access interface for blood pressure readings. Room generates the implementation at
 * build time. Readings are grouped by a track id plus a day number: entriesFor reads them, and
 * numberOfInstancesWith and numberOfInstancesForTime count them. getSyncNeeded and
 * hasPendingSyncedEntryFor serve sync through the sync, stampedId and syncedId columns.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBBloodPressureEntry

@Dao
interface EMBBloodPressureEntryDao {

    @Query("SELECT * FROM emb_blood_pressure_entry WHERE id = :id")
    fun getById(id: Long): EMBBloodPressureEntry

    @Query("SELECT * FROM emb_blood_pressure_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBBloodPressureEntry

    @Query("SELECT * FROM emb_blood_pressure_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entriesFor(trackId: Long, dayNumber: Int): List<EMBBloodPressureEntry>

    /**
     * EMBSyncStatus.SYNCED is written into the SQL text at compile time, so it must stay a
     * constant. Every row whose sync value differs from it is returned.
     */
    @Query("SELECT * FROM emb_blood_pressure_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBBloodPressureEntry>

    @Insert
    fun insertEntity(entry: EMBBloodPressureEntry) : Long

    @Query("SELECT COUNT(*) FROM emb_blood_pressure_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * Narrows numberOfInstancesWith to one time string. The match is exact text equality, so the
     * same moment written another way counts as a different time.
     */
    @Query("SELECT COUNT(*) FROM emb_blood_pressure_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber) AND (time = :time))")
    fun numberOfInstancesForTime(trackId: Long, dayNumber: Int, time: String): Int

    @Update
    fun updateEntity(entry: EMBBloodPressureEntry): Int

    @Delete
    fun deleteEntity(entry: EMBBloodPressureEntry)

    /**
     * Returns an id, not a flag. It gives the id of a row stamped with clientId whose syncedId is
     * not -1, or 0 when none matches. A NULL syncedId fails the != test and is skipped.
     */
    @Query("Select IfNull((Select id From emb_blood_pressure_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
