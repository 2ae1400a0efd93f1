/*
 * Room data-access interface for chat messages. getById and getByClientId return messages with
 * their media items under @Transaction, so message and media rows come from one consistent read.
 * The other reads and all writes use the bare EMBChatMessage. getByLastTimestamp ranks by id, not
 * by a time column. It matches nothing for a client with no messages, because MAX then yields
 * NULL.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem
import io.mbody360.tracker.model.EMBChatMessage

@Dao
interface EMBChatMessageDao {

    @Transaction
    @Query("SELECT * FROM emb_chat_message WHERE id = :id")
    fun getById(id: Long): MessageWithMediaItem

    /**
     * Returns the client's message with the highest id.
     */
    @Query("SELECT * FROM emb_chat_message WHERE id = (SELECT MAX(id) FROM emb_chat_message WHERE clientId = :clientId)")
    fun getByLastTimestamp(clientId: Long): EMBChatMessage

    @Query("SELECT * FROM emb_chat_message WHERE serverId = :serverId")
    fun getByServerId(serverId: String): EMBChatMessage

    /**
     * Any sync value other than EMBSyncStatus.SYNCED marks a message as needing sync.
     */
    @Query("SELECT * FROM emb_chat_message WHERE sync != ${EMBSyncStatus.SYNCED}")
    fun getSyncNeeded(): List<EMBChatMessage>

    /**
     * Returns every message of the client with its media. There is no ORDER BY, so the order is
     * not guaranteed.
     */
    @Transaction
    @Query("SELECT * FROM emb_chat_message WHERE clientId = :clientId")
    fun getByClientId(clientId: Long): List<MessageWithMediaItem>

    @Insert
    fun insertEntity(message: EMBChatMessage) : Long

    @Update
    fun updateEntity(message: EMBChatMessage): Int

    @Delete
    fun deleteEntity(entry: EMBChatMessage)
}
