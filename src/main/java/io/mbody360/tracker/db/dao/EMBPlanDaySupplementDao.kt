/*
 * Room DAO for supplements planned on day ranges of a plan, each tied to a meal and a mealMode. It
 * lists them per plan, or per plan, day and meal. It also resolves meals from server ids and can
 * set disabled on every supplement row.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PlanDaySupplementWithPlan
import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBPlanDaySupplement

@Dao
interface EMBPlanDaySupplementDao {
    /**
     * The sort groups rows by plan, then by day range, meal, mealMode and recommendedNutritionId.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDaySupplement WHERE planId = :planId ORDER BY planId, minDay, maxDay, mealId, mealMode, recommendedNutritionId")
    fun getEntriesFor(planId: Long): List<PlanDaySupplementWithPlan>

    /**
     * The meal is given by its serverId, and a subquery limited to one row turns it into a mealId.
     * If no meal has that serverId, the subquery yields NULL. Since mealId = NULL is never true,
     * the list is then empty.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDaySupplement WHERE planId = :planId AND minDay <= :dayNumber AND maxDay >= :dayNumber AND mealId = (SELECT mealId FROM EMBMeal WHERE serverId = :mealServerId LIMIT 1) ORDER BY planId, minDay, maxDay, mealId, mealMode, recommendedNutritionId")
    fun getEntriesFor(planId: Long, dayNumber: Int, mealServerId: String): List<PlanDaySupplementWithPlan>

    /**
     * Returns the new row id.
     */
    @Transaction
    @Insert
    fun insertEntity(supplement: EMBPlanDaySupplement) : Long

    @Transaction
    @Update
    fun updateEntity(supplement: EMBPlanDaySupplement) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlanDaySupplement)

    @Transaction
    @Query("SELECT * FROM EMBMeal WHERE serverId IN (:serverIds)")
    fun getMeals(serverIds: Array<String>): List<EMBMeal>

    @Transaction
    @Query("SELECT * FROM EMBPlanDaySupplement WHERE id = :id")
    fun getById(id: Long) : PlanDaySupplementWithPlan?

    @Transaction
    @Query("SELECT * FROM EMBPlanDaySupplement WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : PlanDaySupplementWithPlan?

    @Query("UPDATE EMBPlanDaySupplement SET disabled = 1")
    fun disableAll()
}
