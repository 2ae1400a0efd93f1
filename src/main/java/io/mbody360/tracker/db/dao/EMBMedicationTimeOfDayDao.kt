/*
 * Room data-access interface for medication times of day, each with a startHour. Besides the usual
 * lookups and writes, getLast finds the time of day that starts latest.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBMedicationTimeOfDay

@Dao
interface EMBMedicationTimeOfDayDao {

    @Query("SELECT * FROM emb_medication_time_of_day WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBMedicationTimeOfDay

    @Query("SELECT * FROM emb_medication_time_of_day WHERE id = :id")
    fun getById(id: Long): EMBMedicationTimeOfDay

    @Insert
    fun insertEntity(medicationTimeOfDay: EMBMedicationTimeOfDay) : Long

    @Update
    fun updateEntity(medicationTimeOfDay: EMBMedicationTimeOfDay): Int

    @Delete
    fun deleteEntity(entry: EMBMedicationTimeOfDay)

    @Query("DELETE FROM emb_medication_time_of_day")
    fun deletePreviousData()

    @Query("SELECT * FROM emb_medication_time_of_day")
    fun getAll() : List<EMBMedicationTimeOfDay>

    /**
     * Sorting by startHour descending and keeping one row yields the latest start: hours 6, 12 and
     * 20 give the row with 20. Ties come back in no fixed order.
     */
    @Query("SELECT * FROM emb_medication_time_of_day ORDER BY startHour DESC LIMIT 1")
    fun getLast() : EMBMedicationTimeOfDay
}
