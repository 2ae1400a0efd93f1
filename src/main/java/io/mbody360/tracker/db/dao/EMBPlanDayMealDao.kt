/*
 * Room DAO for meal slots of a plan, each row spanning minDay to maxDay for a planId and mealId.
 * Besides CRUD and id lookups, it lists all of a plan's slots and the slots active on a given day.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PlanDayMealWithMealAndPlanAndRecipe
import io.mbody360.tracker.model.EMBPlanDayMeal

@Dao
interface EMBPlanDayMealDao {

    @Transaction
    @Insert
    fun insertEntity(planDayMeal: EMBPlanDayMeal) : Long

    @Transaction
    @Update
    fun updateEntity(planDayMeal: EMBPlanDayMeal) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPlanDayMeal)

    @Transaction
    @Query("SELECT * FROM EMBPlanDayMeal WHERE id = :id")
    fun getById(id: Long) : EMBPlanDayMeal?

    @Transaction
    @Query("SELECT * FROM EMBPlanDayMeal WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : PlanDayMealWithMealAndPlanAndRecipe?

    @Transaction
    @Query("SELECT * FROM EMBPlanDayMeal WHERE planId = :planId ORDER BY minDay, mealId, mealMode")
    fun getMealForPlan(planId: Long) : List<EMBPlanDayMeal>

    /**
     * A slot applies when minDay <= dayNumber <= maxDay, so a slot from 3 to 5 is returned for
     * days 3, 4 and 5. Rows are sorted by mealId, then mealMode, and come as
     * PlanDayMealWithMealAndPlanAndRecipe.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDayMeal WHERE planId = :planId AND minDay <= :dayNumber AND maxDay >= :dayNumber ORDER BY mealId, mealMode")
    fun getMealForPlanAndDay(planId: Long, dayNumber: Int) : List<PlanDayMealWithMealAndPlanAndRecipe>

    /**
     * Uses the same day test as getMealForPlanAndDay, narrowed to one mealId. Rows come back as
     * plain entities sorted by mealMode.
     */
    @Transaction
    @Query("SELECT * FROM EMBPlanDayMeal WHERE planId = :planId AND mealId = :mealId AND minDay <= :dayNumber AND maxDay >= :dayNumber ORDER BY mealMode")
    fun getMealForDay(planId: Long, dayNumber: Int, mealId: Long) : List<EMBPlanDayMeal>
}
