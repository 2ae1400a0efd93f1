/*
 * Room DAO for purchased medications, read with their relations as PurchasedMedication. Rows carry
 * a deleted flag, which the active queries filter on, and a disabled flag, which disableAll sets
 * in bulk. The syncNeeded flag selects rows for sync.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PurchasedMedication
import io.mbody360.tracker.model.EMBPurchasedMedication

@Dao
interface EMBPurchasedMedicationDao {

    @Transaction
    @Insert
    fun insertEntity(medication: EMBPurchasedMedication) : Long

    @Transaction
    @Update
    fun updateEntity(medication: EMBPurchasedMedication) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPurchasedMedication)

    @Transaction
    @Delete
    fun deleteEntry(entry: EMBPurchasedMedication)

    /**
     * Only rows with deleted = 0, sorted by name. getAllEntriesForPlan also returns rows flagged
     * deleted.
     */
    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE deleted = 0 AND planId = :planId ORDER BY name")
    fun getActiveEntriesForPlan(planId: Long) : List<PurchasedMedication>

    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE planId = :planId ORDER BY name")
    fun getAllEntriesForPlan(planId: Long) : List<PurchasedMedication>

    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE deleted = 0 ORDER BY name")
    fun getActiveEntries() : List<PurchasedMedication>

    /**
     * Sets disabled on every row, with no filter. The active queries check deleted, not disabled,
     * so disabled rows still appear in them.
     */
    @Transaction
    @Query("UPDATE EMBPurchasedMedication SET disabled = 1")
    fun disableAll()

    /**
     * Removes rows with mPurchasedMedicationId above 0 and keeps any with 0 or below.
     */
    @Transaction
    @Query("DELETE FROM EMBPurchasedMedication WHERE mPurchasedMedicationId > 0")
    fun deletePreviousData()

    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<PurchasedMedication>

    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE mPurchasedMedicationId = :id")
    fun getById(id: Long): PurchasedMedication

    @Transaction
    @Query("SELECT * FROM EMBPurchasedMedication WHERE serverId = :serverId")
    fun getByServerId(serverId: String): PurchasedMedication
}
