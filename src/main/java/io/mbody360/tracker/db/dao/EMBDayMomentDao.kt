/*
 * Room data-access interface for day moments. It offers single lookups by local or server id,
 * getAll for the full table and deletePreviousData to empty it.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBDayMoment

@Dao
interface EMBDayMomentDao {

    @Query("SELECT * FROM emb_day_moment WHERE id = :id")
    fun getById(id: Long): EMBDayMoment

    @Query("SELECT * FROM emb_day_moment WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBDayMoment

    @Insert
    fun insertEntity(dayMoment: EMBDayMoment) : Long

    @Update
    fun updateEntity(dayMoment: EMBDayMoment): Int

    @Delete
    fun deleteEntity(entry: EMBDayMoment)

    /**
     * There is no ORDER BY, so callers must not rely on row order.
     */
    @Query("SELECT * FROM emb_day_moment")
    fun getAll(): List<EMBDayMoment>

    @Query("DELETE FROM emb_day_moment")
    fun deletePreviousData()

}
