/*
 * Room DAO for body temperature readings, several per track day, each told apart by a time string.
 * It offers an ordered listing, a lookup by day and time, the daily minimum and maximum, counts,
 * sync queries, and lookups by id and serverId.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBTemperatureEntry

@Dao
interface EMBTemperatureEntryDao {
    /**
     * Returns the day's readings sorted by the stored time values.
     */
    @Query("SELECT * FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber ORDER BY time")
    fun entriesFor(trackId: Long, dayNumber: Int): List<EMBTemperatureEntry>

    /**
     * Returns null when no reading has exactly that time. If several do, Room returns the first
     * one read.
     */
    @Query("SELECT * FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber AND time = :time")
    fun entryForDayAndTime(trackId: Long, dayNumber: Int, time: String): EMBTemperatureEntry?

    @Insert
    fun insertEntity(entry: EMBTemperatureEntry) : Long

    @Update
    fun updateEntity(entry: EMBTemperatureEntry) : Int

    @Delete
    fun deleteEntity(entry: EMBTemperatureEntry)

    /**
     * Gives the largest bodyTemperature of the day, for example 37.2 for readings of 36.5 and
     * 37.2. Over no rows, SQL MAX is NULL.
     */
    @Query("SELECT MAX(bodyTemperature) FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getMaximumForDay(trackId: Long, dayNumber: Int): Double

    /**
     * Gives the smallest reading, 36.5 for the same example. Like MAX, it is NULL in SQL when the
     * day has no readings.
     */
    @Query("SELECT MIN(bodyTemperature) FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun getMinimumForDay(trackId: Long, dayNumber: Int): Double

    @Query("SELECT COUNT(*) FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Query("SELECT * FROM EMBTemperatureEntry WHERE syncNeeded = 1")
    fun getSyncNeeded(): List<EMBTemperatureEntry>

    @Query("SELECT * FROM EMBTemperatureEntry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBTemperatureEntry?

    @Query("SELECT * FROM EMBTemperatureEntry WHERE mTemperatureEntryId = :id")
    fun getById(id: Long): EMBTemperatureEntry?

    @Query("SELECT COUNT(*) FROM EMBTemperatureEntry WHERE clientId = :clientId AND (syncNeeded = 1 OR serverId = \"\")")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    /**
     * Runs the same query as entriesFor but returns one object. Room gives the first row, the one
     * sorted first by time, or null for an empty day.
     */
    @Query("SELECT * FROM EMBTemperatureEntry WHERE trackId = :trackId AND dayNumber = :dayNumber ORDER BY time")
    fun getTemperatureEntry(trackId: Long, dayNumber: Int): EMBTemperatureEntry?
}
