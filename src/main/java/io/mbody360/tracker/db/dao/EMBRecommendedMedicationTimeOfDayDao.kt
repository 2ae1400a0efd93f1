/*
 * Room DAO for recommended medication time-of-day rows. It has transactional insert, update and
 * delete, a serverId lookup returning RecommendedMedicationWithTimeOfDay, and a bulk delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithTimeOfDay
import io.mbody360.tracker.model.EMBRecommendedMedicationTimeOfDay

@Dao
interface EMBRecommendedMedicationTimeOfDayDao {
    @Transaction
    @Insert
    fun insertEntity(medicationTimeOfDay: EMBRecommendedMedicationTimeOfDay) : Long

    @Transaction
    @Update
    fun updateEntity(medicationTimeOfDay: EMBRecommendedMedicationTimeOfDay) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBRecommendedMedicationTimeOfDay)

    /**
     * Removes rows with id above 0 and leaves any with id 0 or below.
     */
    @Transaction
    @Query("DELETE FROM EMBRecommendedMedicationTimeOfDay WHERE id > 0")
    fun deletePreviousData()

    @Transaction
    @Query("SELECT * FROM EMBRecommendedMedicationTimeOfDay WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : RecommendedMedicationWithTimeOfDay
}
