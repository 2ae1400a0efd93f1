/*
 * Room row for one media URL attached to a chat message through messageId. save() inserts when id
 * is null, otherwise updates, and returns the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_chat_media_item")
public class EMBChatMediaItem extends EMBEntity {
    public Long messageId;
    public String url;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embChatMediaItemDao().insertEntity(this);
        } else {
            db.embChatMediaItemDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embChatMediaItemDao().deleteEntity(this);
    }
}
