/*
 * Room data-access interface for meals. Meals are read by local id, server id or classTag, as the
 * whole table, or as the single daily water intake meal.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBMeal

@Dao
interface EMBMealDao {

    @Query("SELECT * FROM emb_meal WHERE id = :id")
    fun getById(id: Long): EMBMeal

    @Query("SELECT * FROM emb_meal WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBMeal

    @Query("SELECT * FROM emb_meal WHERE classTag = :tag")
    fun getByTag(tag: String): EMBMeal

    @Insert
    fun insertEntity(meal: EMBMeal) : Long

    @Update
    fun updateEntity(meal: EMBMeal): Int

    @Delete
    fun deleteEntity(entry: EMBMeal)

    @Query("DELETE FROM emb_meal")
    fun deletePreviousData()

    @Query("SELECT * FROM emb_meal")
    fun getAll() : List<EMBMeal>

    /**
     * Gives the same row as getByTag with DAILY_WATER_INTAKE. SQLite reads a double-quoted token
     * as a column name first and treats it as text only when no column has that name.
     */
    @Query("SELECT * FROM emb_meal WHERE classTag = \"DAILY_WATER_INTAKE\"")
    fun getDailyWaterIntakeMeal(): EMBMeal
}
