/*
 * Room data-access interface for clients. getByServerId returns the client with its practitioner
 * under @Transaction, while getById returns only the EMBClient row. getAllTracksByClientId reads
 * emb_track rather than emb_client, returning each track with its client and plan.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ClientWithPractitioner
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.model.EMBClient

@Dao
interface EMBClientDao {

    @Transaction
    @Query("SELECT * FROM emb_client WHERE id = :id")
    fun getById(id: Long): EMBClient

    @Transaction
    @Query("SELECT * FROM emb_client WHERE serverId = :serverId")
    fun getByServerId(serverId: String): ClientWithPractitioner

    @Insert
    fun insertEntity(client: EMBClient) : Long

    @Update
    fun updateEntity(client: EMBClient): Int

    @Delete
    fun deleteEntity(entry: EMBClient)

    @Query("SELECT * FROM emb_track WHERE clientId = :clientId")
    fun getAllTracksByClientId(clientId: Long) : List<TrackWithClientAndPlan>

    /**
     * Removes every client row, not a single client's.
     */
    @Query("DELETE FROM emb_client")
    fun deletePreviousData()

}
