/*
 * Room row for one chat message of a client, with its text and its date kept as a string. save()
 * inserts on a null id, otherwise updates, and returns the local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_chat_message")
public class EMBChatMessage extends EMBEntity {
    public Long clientId;
    public String text;
    public String date;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embChatMessageDao().insertEntity(this);
        } else {
            db.embChatMessageDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embChatMessageDao().deleteEntity(this);
    }
}
