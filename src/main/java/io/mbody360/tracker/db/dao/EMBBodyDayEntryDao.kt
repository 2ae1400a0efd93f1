/*
 * Room data-access interface for body measurements recorded per track and day, each referring to a
 * body parameter. Reads return BodyEntryWithBodyParameter, which pairs the entry with its
 * parameter. Writes and the sync query work on the bare EMBBodyDayEntry. In this table the day
 * column is named day, not dayNumber.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter
import io.mbody360.tracker.model.EMBBodyDayEntry

@Dao
interface EMBBodyDayEntryDao {

    /**
     * Newest day first, so the first element is the latest measurement of this parameter on the
     * track.
     */
    @Query("SELECT * FROM emb_body_day_entry WHERE bodyParameterForeignId = :bodyParameterId AND trackId = :trackId ORDER BY day DESC")
    fun getByBodyParam(bodyParameterId: Long, trackId: Long): List<BodyEntryWithBodyParameter>

    @Query("SELECT * FROM emb_body_day_entry WHERE bodyParameterForeignId = :bodyParameterId AND trackId = :trackId AND day = :dayNumber")
    fun getByBodyParamAndDay(bodyParameterId: Long, trackId: Long, dayNumber: Int): BodyEntryWithBodyParameter

    @Query("SELECT * FROM emb_body_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): BodyEntryWithBodyParameter

    @Query("SELECT * FROM emb_body_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBBodyDayEntry>

    @Insert
    fun insertEntity(entry: EMBBodyDayEntry) : Long

    /**
     * Counts entries for every body parameter on that day, not just one parameter.
     */
    @Query("SELECT COUNT(*) FROM emb_body_day_entry WHERE (trackId = :trackId AND (day = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    @Update
    fun updateEntity(entry: EMBBodyDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBBodyDayEntry)

    /**
     * Returns the id of a row with this stampedId and a syncedId other than -1, or 0 when there is
     * none.
     */
    @Query("Select IfNull((Select id From emb_body_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int

    /**
     * Filters on the bodyParameterId column, while getByBodyParam and getByBodyParamAndDay use
     * bodyParameterForeignId. BETWEEN includes both ends: fromDay 3 and toDay 7 cover days 3
     * through 7. A fromDay greater than toDay matches nothing.
     */
    @Query("SELECT * FROM emb_body_day_entry WHERE (trackId = :trackId AND bodyParameterId = :weightParameterId AND day BETWEEN :fromDay AND :toDay) ORDER BY day DESC")
    fun getEntriesForDays(trackId: Long, weightParameterId: Long, fromDay: Int, toDay: Int): List<BodyEntryWithBodyParameter>

}
