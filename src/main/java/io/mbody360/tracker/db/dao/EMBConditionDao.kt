/*
 * Room data-access interface for conditions, each linked to a category through
 * conditionCategoryForeignId. Server-id lookups return ConditionWithCategory under @Transaction,
 * while getById returns the bare row. getNumberOfInstances counts every condition in the table.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ConditionWithCategory
import io.mbody360.tracker.model.EMBCondition

@Dao
interface EMBConditionDao {

    @Query("SELECT COUNT(id) FROM emb_condition")
    fun getNumberOfInstances(): Int

    @Query("SELECT * FROM emb_condition WHERE id = :id")
    fun getById(id: Long): EMBCondition

    @Transaction
    @Query("SELECT * FROM emb_condition WHERE serverId = :serverId")
    fun getByServerId(serverId: String): ConditionWithCategory

    /**
     * Room binds each array element as its own parameter. An empty array matches nothing, and the
     * array length counts toward SQLite's bound-variable limit. Results come back in no fixed
     * order.
     */
    @Transaction
    @Query("SELECT * FROM emb_condition WHERE serverId IN (:serverIds)")
    fun getByIds(serverIds: Array<String>): List<ConditionWithCategory>

    @Insert
    fun insertEntity(condition: EMBCondition) : Long

    @Update
    fun updateEntity(condition: EMBCondition): Int

    @Delete
    fun deleteEntity(entry: EMBCondition)

    @Query("DELETE FROM emb_condition")
    fun deletePreviousData()

    /**
     * Deletes every condition whose conditionCategoryForeignId equals categoryId and returns the
     * number of rows removed.
     */
    @Query("DELETE FROM emb_condition WHERE conditionCategoryForeignId = :categoryId")
    fun deleteByCategoryId(categoryId: String) : Int
}
