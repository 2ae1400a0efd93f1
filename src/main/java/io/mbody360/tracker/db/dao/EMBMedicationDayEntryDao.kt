/*
 * Room data-access interface for medication entries per track and day, plus lookup by medication.
 * Reads that return MedicationEntryWithChild pair each entry with its child rows. entryFor and
 * entriesFor share one SQL statement: entryFor gives null when no row matches, and entriesFor
 * gives an empty list.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild
import io.mbody360.tracker.model.EMBMedicationDayEntry

@Dao
interface EMBMedicationDayEntryDao {

    @Transaction
    @Query("SELECT * FROM emb_medication_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): MedicationEntryWithChild

    /**
     * Returns a single entry. When a day has several entries only one comes back, so use
     * entriesFor to see them all.
     */
    @Transaction
    @Query("SELECT * FROM emb_medication_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entryFor(trackId: Long, dayNumber: Int): MedicationEntryWithChild?

    @Transaction
    @Query("SELECT * FROM emb_medication_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entriesFor(trackId: Long, dayNumber: Int): List<MedicationEntryWithChild>

    @Query("SELECT * FROM emb_medication_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBMedicationDayEntry>

    @Insert
    fun insertEntity(entry: EMBMedicationDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBMedicationDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBMedicationDayEntry)

    /**
     * Counts the rows entriesFor returns for the same track and day.
     */
    @Query("SELECT COUNT(*) FROM emb_medication_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Query("SELECT * FROM emb_medication_day_entry WHERE id = :id")
    fun getById(id: Long): MedicationEntryWithChild

    /**
     * Spans every track and day on which this medication was recorded, returning bare rows.
     */
    @Query("SELECT * FROM emb_medication_day_entry WHERE medicationId = :medicationId")
    fun entriesForMedication(medicationId: Long): List<EMBMedicationDayEntry>

    /**
     * Returns the id of a row with this stampedId and a syncedId other than -1, or 0 when none
     * exists.
     */
    @Query("Select IfNull((Select id From emb_medication_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
