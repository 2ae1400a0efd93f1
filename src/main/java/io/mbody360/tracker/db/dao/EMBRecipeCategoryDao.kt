/*
 * Room DAO for recipe categories. It covers CRUD, lookups by serverId and by tag, listings with or
 * without one fixed category, the recipes of a category sorted by normalizedName, and a bulk
 * delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan
import io.mbody360.tracker.model.EMBRecipeCategory

@Dao
interface EMBRecipeCategoryDao {
    @Transaction
    @Insert
    fun insertEntity(recipeCategory: EMBRecipeCategory) : Long

    @Transaction
    @Update
    fun updateEntity(recipeCategory: EMBRecipeCategory) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBRecipeCategory)

    @Transaction
    @Query("SELECT * FROM EMBRecipeCategory WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBRecipeCategory

    @Transaction
    @Query("SELECT * FROM EMBRecipeCategory")
    fun getAll() : List<EMBRecipeCategory>

    /**
     * Leaves out the category whose serverId is whattoeat. A NULL serverId makes NOT IN evaluate
     * to NULL, so those rows are left out too.
     */
    @Transaction
    @Query("SELECT * FROM EMBRecipeCategory WHERE serverId NOT IN (\"whattoeat\")")
    fun getAllButWhatToEat() : List<EMBRecipeCategory>

    /**
     * The argument is a LIKE pattern, so any wildcards must be part of it. For example, %abc%
     * matches a tagSet containing abc, while abc alone matches only the whole value. LIMIT 1 keeps
     * a single row.
     */
    @Transaction
    @Query("SELECT * FROM EMBRecipeCategory WHERE tagSet LIKE :tag LIMIT 1")
    fun getByTag(tag: String) : EMBRecipeCategory

    @Transaction
    @Query("SELECT * FROM EMBRecipe WHERE categoryId = :categoryId ORDER BY normalizedName")
    fun getRecipes(categoryId: Long) : List<RecipeWithCategoryAndPlan>

    @Transaction
    @Query("DELETE FROM EMBRecipeCategory WHERE mRecipeCategoryId > 0")
    fun deletePreviousData()
}
