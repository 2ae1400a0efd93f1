/*
 * Room data-access interface for goal types, each with an isFavourite flag stored as 0 or 1.
 * clearFavourites and clearFavouriteByTag reset the flag. getFavouriteGoalsCount and
 * getAllFavourite read the rows still set to 1.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBGoalType

@Dao
interface EMBGoalTypeDao {

    @Query("SELECT * FROM emb_goal_type WHERE id = :id")
    fun getById(id: Long): EMBGoalType

    @Query("SELECT * FROM emb_goal_type WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBGoalType

    @Query("SELECT * FROM emb_goal_type WHERE classTag = :tag")
    fun getByTag(tag: String): EMBGoalType

    @Insert
    fun insertEntity(goalType: EMBGoalType) : Long

    @Update
    fun updateEntity(goalType: EMBGoalType): Int

    @Delete
    fun deleteEntity(entry: EMBGoalType)

    @Query("DELETE FROM emb_goal_type")
    fun deletePreviousData()

    /**
     * Sets isFavourite to 0 on every row, favourite or not.
     */
    @Query("UPDATE emb_goal_type SET isFavourite = 0")
    fun clearFavourites()

    /**
     * Only rows whose classTag equals tag are reset; an unknown tag changes nothing.
     */
    @Query("UPDATE emb_goal_type SET isFavourite = 0 WHERE classTag = :tag")
    fun clearFavouriteByTag(tag: String)

    /**
     * Counts only rows whose isFavourite is exactly 1.
     */
    @Query("SELECT COUNT(id) FROM emb_goal_type WHERE isFavourite = 1")
    fun getFavouriteGoalsCount() : Int

    @Query("SELECT * FROM emb_goal_type WHERE isFavourite = 1")
    fun getAllFavourite() : List<EMBGoalType>

    @Query("SELECT * FROM emb_goal_type")
    fun getAll() : List<EMBGoalType>
}
