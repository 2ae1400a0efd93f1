/*
 * Room data-access interface for exercise categories keyed by server id. deletePreviousData clears
 * the table, and updates and deletes match by primary key.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBExerciseCategory

@Dao
interface EMBExerciseCategoryDao {

    @Query("SELECT * FROM emb_exercise_category WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBExerciseCategory

    @Insert
    fun insertEntity(category: EMBExerciseCategory) : Long

    @Update
    fun updateEntity(category: EMBExerciseCategory): Int

    @Delete
    fun deleteEntity(entry: EMBExerciseCategory)

    @Query("DELETE FROM emb_exercise_category")
    fun deletePreviousData()
}
