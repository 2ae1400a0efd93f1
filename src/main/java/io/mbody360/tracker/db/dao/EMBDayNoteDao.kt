/*
 * Room data-access interface for plan day notes, stored in emb_plan_day_note. getByServerId
 * returns the note with its plan day and note section, and deletePreviousData clears the table.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.DayNoteWithPlanDayAndNoteSection
import io.mbody360.tracker.model.EMBDayNote

@Dao
interface EMBDayNoteDao {

    @Query("SELECT * FROM emb_plan_day_note WHERE serverId = :serverId")
    fun getByServerId(serverId: String): DayNoteWithPlanDayAndNoteSection

    @Insert
    fun insertEntity(dayNote: EMBDayNote) : Long

    @Update
    fun updateEntity(dayNote: EMBDayNote): Int

    @Delete
    fun deleteEntity(entry: EMBDayNote)

    @Query("DELETE FROM emb_plan_day_note")
    fun deletePreviousData()
}
