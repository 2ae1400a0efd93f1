/*
 * Room data-access interface for exercise entries recorded per track, exercise and day. Reads that
 * return ExerciseEntryWithExercise run under @Transaction, so each entry and its exercise come
 * from one consistent read. getByExerciseAndTrack and getSyncNeeded return bare rows.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise
import io.mbody360.tracker.model.EMBExerciseDayEntry

@Dao
interface EMBExerciseDayEntryDao {

    @Transaction
    @Query("SELECT * FROM emb_exercise_day_entry WHERE serverId = :serverId")
    fun getByServerId(serverId: String): ExerciseEntryWithExercise

    @Transaction
    @Query("SELECT * FROM emb_exercise_day_entry WHERE trackId = :trackId AND dayNumber = :dayNumber")
    fun entriesForTrackAndDay(trackId: Long, dayNumber: Int): List<ExerciseEntryWithExercise>

    /**
     * Narrows entriesForTrackAndDay to one exercise. Only one object is returned, so this read
     * expects at most one entry per track, exercise and day.
     */
    @Transaction
    @Query("SELECT * FROM emb_exercise_day_entry WHERE trackId = :trackId AND exerciseId = :exerciseId AND dayNumber = :dayNumber")
    fun getEntryFor(trackId: Long, exerciseId: Long, dayNumber: Int): ExerciseEntryWithExercise

    @Query("SELECT * FROM emb_exercise_day_entry WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBExerciseDayEntry>

    /**
     * Parameters bind by name, so their order here differs from the SQL without effect. Returns
     * entries from every day for that exercise on the track.
     */
    @Query("SELECT * FROM emb_exercise_day_entry WHERE trackId = :trackId AND exerciseId = :exerciseId")
    fun getByExerciseAndTrack(exerciseId: Long, trackId: Long) : List<EMBExerciseDayEntry>

    @Insert
    fun insertEntity(entry: EMBExerciseDayEntry) : Long

    @Update
    fun updateEntity(entry: EMBExerciseDayEntry): Int

    @Delete
    fun deleteEntity(entry: EMBExerciseDayEntry)

    /**
     * Counts the day's entries across all exercises, not a single exercise's.
     */
    @Query("SELECT COUNT(*) FROM emb_exercise_day_entry WHERE (trackId = :trackId AND (dayNumber = :dayNumber))")
    fun numberOfInstancesWith(trackId: Long, dayNumber: Int): Int

    /**
     * Yields the id of a row with this stampedId and a syncedId other than -1, or 0.
     */
    @Query("Select IfNull((Select id From emb_exercise_day_entry WHERE stampedId = :clientId AND syncedId != -1), 0)")
    fun hasPendingSyncedEntryFor(clientId: Long): Int
}
