/*
 * Room data-access interface for genders keyed by server id. deletePreviousData clears the table.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBGender

@Dao
interface EMBGenderDao {

    @Query("SELECT * FROM emb_gender WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBGender

    @Insert
    fun insertEntity(gender: EMBGender) : Long

    @Update
    fun updateEntity(gender: EMBGender): Int

    @Delete
    fun deleteEntity(entry: EMBGender)

    @Query("DELETE FROM emb_gender")
    fun deletePreviousData()
}
