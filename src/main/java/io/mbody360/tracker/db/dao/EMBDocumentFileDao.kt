/*
 * Room data-access interface for stored documents. Documents are split by a documentType integer
 * and, for plan documents, by parentId. The client-level queries filter only on documentType, so
 * they cover every document of that type whatever its parentId.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.DocumentFileWithPlan
import io.mbody360.tracker.model.EMBDocumentFile

@Dao
interface EMBDocumentFileDao {

    @Transaction
    @Query("SELECT * FROM emb_document_file WHERE serverId = :serverId")
    fun getByServerId(serverId: String): DocumentFileWithPlan

    @Transaction
    @Query("SELECT * FROM emb_document_file WHERE id = :id")
    fun getById(id: Long): DocumentFileWithPlan

    @Insert
    fun insertEntity(documentFile: EMBDocumentFile): Long

    @Update
    fun updateEntity(documentFile: EMBDocumentFile): Int

    @Delete
    fun deleteEntity(entry: EMBDocumentFile)

    /**
     * Returns every row of this type. No client id is part of the query.
     */
    @Query("SELECT * FROM emb_document_file WHERE documentType = :type")
    fun getDocumentsForClient(type: Int): List<EMBDocumentFile>

    @Query("SELECT * FROM emb_document_file WHERE parentId = :planId AND documentType = :type")
    fun getDocumentsForPlan(planId: Long, type: Int): List<EMBDocumentFile>

    /**
     * Returns a count, not a boolean: 0 means no document of this type exists.
     */
    @Query("SELECT COUNT(*) FROM emb_document_file WHERE documentType = :type")
    fun hasClientDocuments(type: Int): Int

    @Query("DELETE FROM emb_document_file WHERE documentType = :type")
    fun deleteForClient(type: Int)

    /**
     * Removes every document with this parentId whatever its documentType.
     */
    @Query("DELETE FROM emb_document_file WHERE parentId = :planId")
    fun deleteForPlan(planId: Long)

}
