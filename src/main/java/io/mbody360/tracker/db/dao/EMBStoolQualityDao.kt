/*
 * Room DAO for stool quality rows, with transactional insert, update and delete, a nullable
 * serverId lookup, an unsorted full listing and a bulk delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.model.EMBStoolQuality

@Dao
interface EMBStoolQualityDao {
    @Transaction
    @Insert
    fun insertEntity(quality: EMBStoolQuality) : Long

    @Transaction
    @Update
    fun updateEntity(quality: EMBStoolQuality) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBStoolQuality)

    @Transaction
    @Query("SELECT * FROM EMBStoolQuality WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBStoolQuality?

    @Transaction
    @Query("SELECT * FROM EMBStoolQuality")
    fun getAll() : List<EMBStoolQuality>

    /**
     * Deletes only rows whose mStoolQualityId is above 0. Any with 0 or below remain.
     */
    @Transaction
    @Query("DELETE FROM EMBStoolQuality WHERE mStoolQualityId > 0")
    fun deletePreviousData()
}
