/*
 * Room data-access interface for exercises, each tied to a category through
 * exerciseCategoryForeignId. getByServerId returns the exercise with its category under
 * @Transaction. getById and getByTag, which matches classTag, return the bare row.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ExerciseWithCategory
import io.mbody360.tracker.model.EMBExercise

@Dao
interface EMBExerciseDao {

    @Transaction
    @Query("SELECT * FROM emb_exercise WHERE serverId = :serverId")
    fun getByServerId(serverId: String): ExerciseWithCategory

    @Query("SELECT * FROM emb_exercise WHERE id = :id")
    fun getById(id: Long): EMBExercise

    @Query("SELECT * FROM emb_exercise WHERE classTag = :tag")
    fun getByTag(tag: String): EMBExercise

    @Insert
    fun insertEntity(exercise: EMBExercise) : Long

    @Update
    fun updateEntity(exercise: EMBExercise): Int

    @Delete
    fun deleteEntity(entry: EMBExercise)

    /**
     * Takes a Long category id and removes every exercise in that category without returning a
     * count.
     */
    @Query("DELETE FROM emb_exercise WHERE exerciseCategoryForeignId = :categoryId")
    fun deleteByCategoryId(categoryId: Long)

    /**
     * Reads every exercise row in no fixed order.
     */
    @Transaction
    @Query("SELECT * FROM emb_exercise")
    fun getAll(): List<EMBExercise>
}
