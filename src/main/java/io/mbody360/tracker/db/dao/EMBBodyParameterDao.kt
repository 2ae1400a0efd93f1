/*
 * Room data-access interface for the body parameter catalogue, looked up by local id, server id or
 * classTag. updateEntity and deleteEntity find their row by primary key, and updateEntity returns
 * how many rows changed.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBBodyParameter

@Dao
interface EMBBodyParameterDao {
    @Query("SELECT * FROM emb_body_parameter WHERE id = :id")
    fun getById(id: Long): EMBBodyParameter

    @Query("SELECT * FROM emb_body_parameter WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBBodyParameter

    @Query("SELECT * FROM emb_body_parameter WHERE classTag = :tag")
    fun getByTag(tag: String): EMBBodyParameter

    @Insert
    fun insertEntity(bodyParameter: EMBBodyParameter) : Long

    @Update
    fun updateEntity(bodyParameter: EMBBodyParameter): Int

    @Delete
    fun deleteEntity(entry: EMBBodyParameter)

    /**
     * Empties the whole table, not one parameter's rows.
     */
    @Query("DELETE FROM emb_body_parameter")
    fun deletePreviousData()
}
