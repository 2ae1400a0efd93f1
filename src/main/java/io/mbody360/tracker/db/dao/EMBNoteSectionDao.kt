/*
 * Room data-access interface for note sections. getAll returns the full table in no fixed order,
 * and deletePreviousData empties it.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBNoteSection

@Dao
interface EMBNoteSectionDao {

    @Query("SELECT * FROM emb_note_section")
    fun getAll(): List<EMBNoteSection>

    @Query("SELECT * FROM emb_note_section WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBNoteSection

    @Insert
    fun insertEntity(noteSection: EMBNoteSection) : Long

    @Update
    fun updateEntity(noteSection: EMBNoteSection): Int

    @Delete
    fun deleteEntity(entry: EMBNoteSection)

    @Query("DELETE FROM emb_note_section")
    fun deletePreviousData()
}
