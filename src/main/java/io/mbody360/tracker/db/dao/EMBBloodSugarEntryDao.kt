/*
 * Room data-access interface for blood sugar readings. It has the same track-and-day, count and
 * sync queries as the blood pressure interface, plus per-day statistics computed in SQL.
 * getMaximumForDay, getMinimumForDay and getAverageForDay aggregate bloodSugarLevel over the same
 * rows that entriesFor returns for that track and day.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBBloodSugarEntry

@Dao
interface EMBBloodSugarEntryDao {

    @Query("SELECT * FROM emb_blood_sugar_entry WHERE id = :id")
    fun getById(id: Long): EMBBloodSugarEntry

    @Query("SELECT * FROM emb_blood_sugar_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBBloodSugarEntry

    @Query("SELECT * FROM emb_blood_sugar_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entriesFor(trackId: Long, dayNumber: Int): List<EMBBloodSugarEntry>

    /**
     * Selects rows whose sync column holds anything other than the compile-time constant
     * EMBSyncStatus.SYNCED.
     */
    @Query("SELECT * FROM emb_blood_sugar_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBBloodSugarEntry>

    @Insert
    fun insertEntity(entry: EMBBloodSugarEntry) : Long

    @Query("SELECT COUNT(*) FROM emb_blood_sugar_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Update
    fun updateEntity(entry: EMBBloodSugarEntry): Int

    @Delete
    fun deleteEntity(entry: EMBBloodSugarEntry)

    /**
     * Yields the matching row's id rather than a boolean. A result of 0 means no row with this
     * stampedId has a syncedId other than -1.
     */
    @Query("Select IfNull((Select id From emb_blood_sugar_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    @Query("SELECT MAX(bloodSugarLevel) FROM emb_blood_sugar_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getMaximumForDay(trackId: Long, dayNumber: Int): Double

    @Query("SELECT MIN(bloodSugarLevel) FROM emb_blood_sugar_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getMinimumForDay(trackId: Long, dayNumber: Int): Double

    /**
     * AVG weights every reading equally: readings of 90, 110 and 130 on one day give 110. When no
     * row matches, SQL produces NULL for MAX, MIN and AVG alike.
     */
    @Query("SELECT AVG(bloodSugarLevel) FROM emb_blood_sugar_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getAverageForDay(trackId: Long, dayNumber: Int): Double

}
