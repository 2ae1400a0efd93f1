/*
 * Room data-access interface for chat media items, looked up by local id or server id.
 * insertEntity returns the new row id and updateEntity the number of rows changed.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBChatMediaItem

@Dao
interface EMBChatMediaItemDao {

    @Query("SELECT * FROM emb_chat_media_item WHERE id = :id")
    fun getById(id: Long): EMBChatMediaItem

    @Query("SELECT * FROM emb_chat_media_item WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBChatMediaItem

    @Insert
    fun insertEntity(mediaItem: EMBChatMediaItem) : Long

    @Update
    fun updateEntity(mediaItem: EMBChatMediaItem): Int

    @Delete
    fun deleteEntity(entry: EMBChatMediaItem)
}
