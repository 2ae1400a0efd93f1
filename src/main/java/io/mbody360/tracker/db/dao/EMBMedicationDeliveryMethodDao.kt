/*
 * Room data-access interface for medication delivery methods. They are read by local or server id
 * or all at once, and deletePreviousData clears the table.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod

@Dao
interface EMBMedicationDeliveryMethodDao {

    @Query("SELECT * FROM emb_medication_delivery_method WHERE id = :id")
    fun getById(id: Long): EMBMedicationDeliveryMethod

    @Query("SELECT * FROM emb_medication_delivery_method WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBMedicationDeliveryMethod

    @Insert
    fun insertEntity(deliveryMethod: EMBMedicationDeliveryMethod) : Long

    @Update
    fun updateEntity(deliveryMethod: EMBMedicationDeliveryMethod): Int

    @Delete
    fun deleteEntity(entry: EMBMedicationDeliveryMethod)

    @Query("DELETE FROM emb_medication_delivery_method")
    fun deletePreviousData()

    /**
     * Reads the whole table in no fixed order.
     */
    @Query("SELECT * FROM emb_medication_delivery_method")
    fun getAll() : List<EMBMedicationDeliveryMethod>
}
