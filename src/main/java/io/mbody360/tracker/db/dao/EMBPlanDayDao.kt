/*
 * Room DAO for plan days. It has transactional insert, update and delete, a serverId lookup
 * returning PlanDayWithPlan, the ordered notes of a day, and a bulk delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.DayNoteWithPlanDayAndNoteSection
import io.mbody360.tracker.db.entity.relations.PlanDayWithPlan
import io.mbody360.tracker.model.EMBPlanDay

@Dao
interface EMBPlanDayDao {
    @Transaction
    @Insert
    fun insertEntity(planDay: EMBPlanDay) : Long

    @Transaction
    @Update
    fun updateEntity(planDay: EMBPlanDay) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlanDay)

    @Transaction
    @Query("SELECT * FROM EMBPlanDay WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : PlanDayWithPlan

    /**
     * Notes come back sorted by position, each as DayNoteWithPlanDayAndNoteSection, loaded in one
     * transaction.
     */
    @Transaction
    @Query("SELECT * FROM EMBDayNote WHERE planDayId = :dayId ORDER BY position")
    fun getNotesForDayId(dayId: Long) : List<DayNoteWithPlanDayAndNoteSection>

    /**
     * Deletes only rows with id above 0. Any row with id 0 or below stays.
     */
    @Transaction
    @Query("DELETE FROM EMBPlanDay WHERE id > 0")
    fun deletePreviousData()
}
