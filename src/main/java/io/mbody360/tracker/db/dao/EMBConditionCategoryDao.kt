/*
 * Room data-access interface for condition categories keyed by server id. deletePreviousData
 * clears the whole table, and updateEntity and deleteEntity match rows by primary key.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBConditionCategory

@Dao
interface EMBConditionCategoryDao {

    @Query("SELECT * FROM emb_condition_category WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBConditionCategory

    @Insert
    fun insertEntity(category: EMBConditionCategory) : Long

    @Update
    fun updateEntity(category: EMBConditionCategory): Int

    @Delete
    fun deleteEntity(entry: EMBConditionCategory)

    @Query("DELETE FROM emb_condition_category")
    fun deletePreviousData()
}
