/*
 * Room DAO for sleep quality rows. It has transactional CRUD, lookups by serverId and by
 * displayOrder (limited to one row), an unsorted full listing, and a bulk delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.model.EMBSleepQuality

@Dao
interface EMBSleepQualityDao {
    @Transaction
    @Insert
    fun insertEntity(quality: EMBSleepQuality) : Long

    @Transaction
    @Update
    fun updateEntity(quality: EMBSleepQuality) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBSleepQuality)

    @Transaction
    @Query("SELECT * FROM EMBSleepQuality WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBSleepQuality?

    @Transaction
    @Query("SELECT * FROM EMBSleepQuality WHERE displayOrder = :index LIMIT 1")
    fun getByDisplayOrder(index: Int) : EMBSleepQuality

    /**
     * Has no ORDER BY, so rows are not sorted by displayOrder here.
     */
    @Transaction
    @Query("SELECT * FROM EMBSleepQuality")
    fun getAll() : List<EMBSleepQuality>

    /**
     * Removes rows with mSleepQualityId above 0.
     */
    @Transaction
    @Query("DELETE FROM EMBSleepQuality WHERE mSleepQualityId > 0")
    fun deletePreviousData()
}
