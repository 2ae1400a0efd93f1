/*
 * Reads a chat message and, in the same load, every media item whose messageId equals the
 * message's id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBChatMediaItem;
import io.mbody360.tracker.model.EMBChatMessage;
import java.util.List;

/** An EMBChatMessage with mediaItems, as Room loads it. */
public class MessageWithMediaItem {
    @Embedded
    public EMBChatMessage message;
    /**
     * One-to-many: a message with no media gets an empty list, not null.
     */
    @Relation(parentColumn = "id", entityColumn = "messageId")
    public List<EMBChatMediaItem> mediaItems;

    public EMBChatMessage getMessage() {
        return message;
    }

    public List<EMBChatMediaItem> getMediaItems() {
        return mediaItems;
    }
}
