/*
 * Room data-access interface for nutrition items, looked up by local id, server id or classTag.
 * deletePreviousData clears the table, and getAll returns every row in no fixed order.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBNutrition

@Dao
interface EMBNutritionDao {

    @Query("SELECT * FROM emb_nutrition WHERE id = :id")
    fun getById(id: Long): EMBNutrition

    @Query("SELECT * FROM emb_nutrition WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBNutrition

    /**
     * classTag is matched exactly, and a single object is returned for the tag.
     */
    @Query("SELECT * FROM emb_nutrition WHERE classTag = :tag")
    fun getByTag(tag: String): EMBNutrition

    @Insert
    fun insertEntity(nutrition: EMBNutrition) : Long

    @Update
    fun updateEntity(nutrition: EMBNutrition): Int

    @Delete
    fun deleteEntity(entry: EMBNutrition)

    @Query("DELETE FROM emb_nutrition")
    fun deletePreviousData()

    @Query("SELECT * FROM emb_nutrition")
    fun getAll() : List<EMBNutrition>
}
