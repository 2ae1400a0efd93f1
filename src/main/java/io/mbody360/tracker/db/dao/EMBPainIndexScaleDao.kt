/*
 * Room DAO for pain index scale rows. Insert, update and delete each run in a transaction, and the
 * serverId lookup returns PainIndexScaleWithPlan, or null when no row has that serverId.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.PainIndexScaleWithPlan
import io.mbody360.tracker.model.EMBPainIndexScale

@Dao
interface EMBPainIndexScaleDao {
    @Transaction
    @Insert
    fun insertEntity(painIndex: EMBPainIndexScale) : Long

    @Transaction
    @Update
    fun updateEntity(painIndex: EMBPainIndexScale) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPainIndexScale)

    @Transaction
    @Query("SELECT * FROM EMBPainIndexScale WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : PainIndexScaleWithPlan?
}
