/*
 * Room row for a downloadable document, plus helpers for its local copy. Each helper derives the
 * same path from serverId, under a "documents" folder in the app's files directory, so writing,
 * the existence check and removal all agree. The companion's update() upserts a plan's documents,
 * and getById() reads one document with its plan.
 */
package io.mbody360.tracker.model

import android.content.Context
import androidx.room.Entity
import io.mbody360.tracker.api.entities.plan.PlanModel
import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.entity.relations.DocumentFileWithPlan
import java.io.File

/**
 * A document of the client (documentType TYPE_CLIENT) or of a plan (TYPE_PLAN, parentId = the
 * plan's mPlanId). Its content is downloaded by server id into the app's files.
 */
@Entity(tableName = "emb_document_file")
class EMBDocumentFile : EMBEntity() {
    var documentType: Int = TYPE_CLIENT
    var parentId: Long? = null

    fun file(context: Context): File {
        val dir = File(context.filesDir, "documents")
        // Runs on every call, so callers can write to the returned file without creating the
        // folder; mkdirs does nothing when the folder already exists.
        dir.mkdirs()
        // For example, serverId "42" gives documents/document_42.pdf.
        return File(dir, "document_$serverId.pdf")
    }

    fun localPath(context: Context): String = file(context).absolutePath

    fun isDownloaded(context: Context): Boolean = file(context).exists()

    fun removeFile(context: Context) {
        file(context).delete()
    }

    override fun save(db: MBodyDatabase): Long {
        if (id == null) {
            id = db.embDocumentFileDao().insertEntity(this)
        } else {
            db.embDocumentFileDao().updateEntity(this)
        }
        return id
    }

    override fun delete(db: MBodyDatabase) {
        db.embDocumentFileDao().deleteEntity(this)
    }

    companion object {
        const val TYPE_CLIENT = 0
        const val TYPE_PLAN = 1

        fun getById(db: MBodyDatabase, id: Long): DocumentFileWithPlan? = db.embDocumentFileDao().getById(id)

        /** Upserts the plan's documents, matched by server id. */
        fun update(db: MBodyDatabase, plan: EMBPlan, items: List<PlanModel.Document>?) {
            // A null list changes nothing. Documents of the plan that are missing from the list
            // are left stored.
            items ?: return
            for (item in items) {
                // Matching by server id keeps the local id, and so the downloaded file's row,
                // stable across updates.
                val old: DocumentFileWithPlan? = db.embDocumentFileDao().getByServerId(item.id)
                val model = old?.documentFile ?: EMBDocumentFile()
                model.serverId = item.id
                model.name = item.name
                model.documentType = TYPE_PLAN
                // parentId takes the plan's local id, so the plan must already be saved.
                model.parentId = plan.id
                model.save(db)
            }
        }
    }
}
