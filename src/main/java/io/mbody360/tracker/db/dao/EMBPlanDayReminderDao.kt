/*
 * Room DAO for plan day reminders. It has transactional CRUD, lookups by local id and by serverId,
 * and the reminders of one plan day, matched on an exact day value and sorted by the time column.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PlanDayReminderWithPlan
import io.mbody360.tracker.model.EMBPlanDayReminder

@Dao
interface EMBPlanDayReminderDao {
    @Transaction
    @Insert
    fun insertEntity(reminder: EMBPlanDayReminder) : Long

    @Transaction
    @Update
    fun updateEntity(reminder: EMBPlanDayReminder) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlanDayReminder)

    /**
     * Returns the reminder as PlanDayReminderWithPlan, loaded in one transaction. getByServerId
     * instead returns the bare entity or null.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDayReminder WHERE id = :id")
    fun getById(id: Long) : PlanDayReminderWithPlan

    @Transaction
    @Query("SELECT * FROM EMBPlanDayReminder WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBPlanDayReminder?

    @Transaction
    @Query("SELECT * FROM EMBPlanDayReminder WHERE planId = :planId AND day = :dayNumber ORDER BY time")
    fun getPlanDayReminder(planId: Long, dayNumber: Int) : List<PlanDayReminderWithPlan>
}
