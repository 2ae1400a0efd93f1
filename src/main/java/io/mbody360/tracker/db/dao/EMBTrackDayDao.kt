/*
 * Room DAO for track days. It has transactional CRUD, lookups by serverId or by track and day that
 * return TrackDayWithTrack, all body day entries of a track sorted by dayNumber, and a bulk
 * delete.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBBodyDayEntry
import io.mbody360.tracker.model.EMBTrackDay

@Dao
interface EMBTrackDayDao {
    @Transaction
    @Insert
    fun insertEntity(entry: EMBTrackDay) : Long

    @Transaction
    @Update
    fun updateEntity(entry: EMBTrackDay) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBTrackDay)

    /**
     * Returns null when nothing matches. getByTrackIdAndDay matches on track and day instead, and
     * returns the first row Room reads if several share them.
     */
    @Transaction
    @Query("SELECT * FROM EMBTrackDay WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : TrackDayWithTrack?

    @Transaction
    @Query("SELECT * FROM EMBTrackDay WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getByTrackIdAndDay(trackId: Long, dayNumber: Int) : TrackDayWithTrack?

    @Query("SELECT * FROM EMBBodyDayEntry WHERE trackId = :trackId ORDER BY dayNumber")
    fun getBodyDayEntries(trackId: Long) : List<EMBBodyDayEntry>

    /**
     * Removes rows with mTrackDayId above 0.
     */
    @Transaction
    @Query("DELETE FROM EMBTrackDay WHERE mTrackDayId > 0")
    fun deletePreviousData()
}
