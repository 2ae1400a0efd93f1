package io.mbody360.tracker.api.entities.sync;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer for one uploaded entry: answers come in the order the entries were sent,
 * each with the entry's local_id (when it had one) and the server id it now has.
 */
public class UploadResult {
    @SerializedName("local_id")
    public Long localId;
    @SerializedName("server_id")
    public String serverId;
}
