/*
 * Room data-access interface for goal entries on a track, each tied to a goal type. Server-id and
 * track reads return GoalTrackEntryWithType, while getById and getSyncNeeded return bare rows.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType
import io.mbody360.tracker.model.EMBGoalTrackEntry

@Dao
interface EMBGoalTrackEntryDao {

    @Query("SELECT * FROM emb_goal_track_entry WHERE id = :id")
    fun getById(id: Long): EMBGoalTrackEntry

    @Query("SELECT * FROM emb_goal_track_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): GoalTrackEntryWithType

    @Query("SELECT * FROM emb_goal_track_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBGoalTrackEntry>

    /**
     * Takes trackId as a String, whereas getByTrackIdAndTypeId takes a Long. Returns every goal
     * entry on the track.
     */
    @Query("SELECT * FROM emb_goal_track_entry WHERE trackId = :trackId")
    fun getByTrackId(trackId: String) : List<GoalTrackEntryWithType>

    /**
     * Returns one entry for a track and goal type pair, so it expects one goal of each type per
     * track.
     */
    @Query("SELECT * FROM emb_goal_track_entry WHERE trackId = :trackId AND goalTypeId = :goalTypeId")
    fun getByTrackIdAndTypeId(trackId: Long, goalTypeId: Long) : GoalTrackEntryWithType

    @Insert
    fun insertEntity(entry: EMBGoalTrackEntry) : Long

    @Update
    fun updateEntity(entry: EMBGoalTrackEntry): Int

    @Delete
    fun deleteEntity(entry: EMBGoalTrackEntry)

    /**
     * Returns the id of a row with this stampedId and a syncedId other than -1, or 0.
     */
    @Query("Select IfNull((Select id From emb_goal_track_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
