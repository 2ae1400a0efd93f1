/*
 * Room DAO for plan daily message rows. It has transactional insert, update and delete, plus a
 * serverId lookup that loads PlanDailyMessageWithPlan and yields null when nothing matches.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PlanDailyMessageWithPlan
import io.mbody360.tracker.model.EMBPlanDailyMessage

@Dao
interface EMBPlanDailyMessageDao {

    @Transaction
    @Insert
    fun insertEntity(message: EMBPlanDailyMessage) : Long

    @Transaction
    @Update
    fun updateEntity(message: EMBPlanDailyMessage) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlanDailyMessage)

    @Transaction
    @Query("SELECT * FROM EMBPlanDailyMessage WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : PlanDailyMessageWithPlan?
}
