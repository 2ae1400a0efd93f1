/*
 * Room DAO for recipes, with transactional insert, update and delete. Its serverId lookup returns
 * RecipeWithCategoryAndPlan, loaded in one read.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan
import io.mbody360.tracker.model.EMBRecipe

@Dao
interface EMBRecipeDao {
    @Transaction
    @Insert
    fun insertEntity(recipe: EMBRecipe) : Long

    @Transaction
    @Update
    fun updateEntity(recipe: EMBRecipe) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBRecipe)

    @Transaction
    @Query("SELECT * FROM EMBRecipe WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : RecipeWithCategoryAndPlan
}
