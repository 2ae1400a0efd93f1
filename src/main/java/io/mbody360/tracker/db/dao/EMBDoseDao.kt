/*
 * Room data-access interface for doses. getByServerId returns the dose with its delivery method
 * and medication, and deletePreviousData clears the table.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.DoseWithDeliveryMethodAndMedication
import io.mbody360.tracker.model.EMBDose

@Dao
interface EMBDoseDao {

    @Query("SELECT * FROM emb_dose WHERE serverId = :serverId")
    fun getByServerId(serverId: String): DoseWithDeliveryMethodAndMedication

    @Insert
    fun insertEntity(dose: EMBDose) : Long

    @Update
    fun updateEntity(dose: EMBDose): Int

    @Delete
    fun deleteEntity(entry: EMBDose)

    @Query("DELETE FROM emb_dose")
    fun deletePreviousData()

}
