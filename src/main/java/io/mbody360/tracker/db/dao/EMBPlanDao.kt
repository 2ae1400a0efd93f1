/*
 * Room DAO centred on plans. Besides plan CRUD and id lookups, it reads plan-linked tables: body
 * parameters, conditions and nutrition items come from arrays of server ids, while videos, plan
 * days, pain index scale rows and daily messages come from a local planId. Room expands each array
 * into one bind argument per element, so an empty array matches no rows.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ConditionWithCategory
import io.mbody360.tracker.db.entity.relations.PainIndexScaleWithPlan
import io.mbody360.tracker.db.entity.relations.PlanDailyMessageWithPlan
import io.mbody360.tracker.db.entity.relations.PlanDayWithPlan
import io.mbody360.tracker.model.EMBBodyParameter
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBPlan
import io.mbody360.tracker.model.EMBPlanDailyMessage
import io.mbody360.tracker.model.EMBPlanDay
import io.mbody360.tracker.model.EMBVideo

@Dao
interface EMBPlanDao {
    @Transaction
    @Insert
    fun insertEntity(plan: EMBPlan) : Long

    @Transaction
    @Update
    fun updateEntity(plan: EMBPlan) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlan)

    /**
     * Looks up by the mPlanId column and returns null when no row matches.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlan WHERE mPlanId = :id")
    fun getById(id: Long) : EMBPlan?

    @Transaction
    @Query("SELECT * FROM EMBPlan WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBPlan

    @Transaction
    @Query("SELECT * FROM EMBBodyParameter WHERE serverId IN (:serverIds)")
    fun getBodyParameters(serverIds: Array<String>): List<EMBBodyParameter>

    /**
     * Same as getBodyParameters, but keeps only rows whose type column equals 10.
     */
    @Transaction
    @Query("SELECT * FROM EMBBodyParameter WHERE type = 10 AND serverId IN (:serverIds)")
    fun getBodyParametersWithPainIndex(serverIds: Array<String>): List<EMBBodyParameter>

    @Transaction
    @Query("SELECT * FROM EMBCondition WHERE serverId IN (:serverIds)")
    fun getConditions(serverIds: Array<String>): List<ConditionWithCategory>

    @Transaction
    @Query("SELECT * FROM EMBNutrition WHERE serverId IN (:serverIds)")
    fun getNutritions(serverIds: Array<String>): List<EMBNutrition>

    @Transaction
    @Query("SELECT * FROM EMBVideo WHERE planId = :planId")
    fun getVideos(planId: Long): List<EMBVideo>

    /**
     * Keeps plan days whose range overlaps the window, with the upper end stretched by
     * dayOverhang. For example, minDay 1, maxDay 7 and dayOverhang 2 match postTrackDayId 9 and
     * preTrackDayId 3, because 7 + 2 >= 9 and 1 <= 3.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDay WHERE planId = :planId AND maxDay + dayOverhang >= :postTrackDayId AND minDay <= :preTrackDayId")
    fun getDays(planId: Long, postTrackDayId: Long, preTrackDayId: Long) : List<EMBPlanDay>

    /**
     * BETWEEN is inclusive at both ends, so dayNumber 7 matches a day spanning 1 to 7. If ranges
     * overlap, Room returns the first matching row.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDay WHERE planId = :planId AND :dayNumber BETWEEN minDay AND maxDay")
    fun getPlanDayByNumber(planId: Long, dayNumber: Int) : PlanDayWithPlan?

    @Transaction
    @Query("SELECT * FROM EMBPainIndexScale WHERE planId = :planId ORDER BY position")
    fun getPainIndexScale(planId: Long) : List<PainIndexScaleWithPlan>

    /**
     * Sorted by day, then by messageType within a day. getDailyMessagesFor returns one day's rows
     * as plain entities.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDailyMessage WHERE planId = :planId ORDER BY day, messageType")
    fun getDailyMessages(planId: Long) : List<PlanDailyMessageWithPlan>

    @Transaction
    @Query("SELECT * FROM EMBPlanDailyMessage WHERE planId = :planId AND day = :dayNumber ORDER BY messageType")
    fun getDailyMessagesFor(planId: Long, dayNumber: Int) : List<EMBPlanDailyMessage>
}
