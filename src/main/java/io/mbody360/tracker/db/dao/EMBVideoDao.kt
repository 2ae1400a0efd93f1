/*
 * Room DAO for plan videos. It has transactional CRUD, a serverId lookup returning VideoWithPlan,
 * a per-plan listing sorted by displayOrder with id breaking ties, and deletes by plan or of every
 * row.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.VideoWithPlan
import io.mbody360.tracker.model.EMBVideo

@Dao
interface EMBVideoDao {

    @Transaction
    @Insert
    fun insertEntity(video: EMBVideo) : Long

    @Transaction
    @Update
    fun updateEntity(video: EMBVideo) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBVideo)

    @Transaction
    @Query("SELECT * FROM EMBVideo WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : VideoWithPlan?

    @Query("SELECT * FROM EMBVideo WHERE planId = :planId ORDER BY displayOrder, id")
    fun getByPlanId(planId: Long) : List<EMBVideo>

    /**
     * Removes the videos of one plan. A plan with no videos is not an error.
     */
    @Transaction
    @Query("DELETE FROM EMBVideo WHERE planId = :planId")
    fun deleteByPlanId(planId: String)

    /**
     * Has no WHERE clause, so every video row of every plan is removed.
     */
    @Transaction
    @Query("DELETE FROM EMBVideo")
    fun deleteAll()
}
