package io.mbody360.tracker.api.entities.client;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged-in client with their practitioner and tracks, stored by EMBClient.update. JSON:
 * {"id": "cl1", "first_name": "Ann", "last_name": "Lee", "email": "ann@example.com",
 *  "practitioner": Practitioner, "tracks": [Track]}
 */
public class ClientModel {
    @SerializedName("id") public String id;
    @SerializedName("first_name") public String firstName;
    @SerializedName("last_name") public String lastName;
    @SerializedName("email") public String email;
    @SerializedName("practitioner") public Practitioner practitioner;
    @SerializedName("tracks") public List<Track> tracks;

    /**
     * {"id": "pr1", "display_name": "Dr. Smith", "photo_id": "ph1", "email": "..",
     * "enable_text_messaging": true, "phones": [{"id": "t1", "name": "Office", "number": "+1 555"}]}
     */
    public static class Practitioner {
        @SerializedName("id") public String id;
        @SerializedName("display_name") public String displayName;
        @SerializedName("photo_id") public String photoId;
        @SerializedName("email") public String email;
        @SerializedName("enable_text_messaging") public boolean enableTextMessaging;
        @SerializedName("phones") public List<Phone> phones;
    }

    public static class Phone {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("number") public String number;
    }

    /**
     * A client's run of a plan: {"id": "tr1", "plan_id": "p1", "plan_name": "21 day plan",
     * "start_date": "01-03-2026", "end_date": "21-03-2026" (dd-MM-yyyy), "active": true,
     * "cancelled": false}. The plan itself is fetched as a PlanModel.
     */
    public static class Track {
        @SerializedName("id") public String id;
        @SerializedName("plan_id") public String planId;
        @SerializedName("plan_name") public String planName;
        @SerializedName("start_date") public String startDate;
        @SerializedName("end_date") public String endDate;
        @SerializedName("active") public boolean active;
        @SerializedName("cancelled") public boolean cancelled;
    }
}
