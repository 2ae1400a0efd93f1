package io.mbody360.tracker.api.entities.chat;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message between the client and the practitioner, as the chat endpoints send and answer
 * it. The server sets server_id and timestamp (milliseconds) when it receives a message.
 */
public class ChatMessage {
    @SerializedName("local_id")
    public Long localId;
    @SerializedName("server_id")
    public String serverId;
    @SerializedName("text")
    public String text;
    /** True for a message written by the practitioner. */
    @SerializedName("from_practitioner")
    public boolean fromPractitioner;
    @SerializedName("timestamp")
    public long timestamp;
}
