package io.mbody360.tracker.api.entities.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Request and answer bodies of the profile, avatar and push endpoints of MBodyRestApi.
 */
public class ProfileModel {

    public static class UpdateRequest {
        /** "imperial" or "metric". */
        @SerializedName("unit_system")
        public final String unitSystem;
        /** "imperial" or "metric". */
        @SerializedName("blood_sugar_units")
        public final String bloodSugarUnits;
        /** Offset of the device's time zone from UTC, in hours. */
        @SerializedName("timezone_offset")
        public final int timezoneOffset;

        public UpdateRequest(String unitSystem, String bloodSugarUnits, int timezoneOffset) {
            this.unitSystem = unitSystem;
            this.bloodSugarUnits = bloodSugarUnits;
            this.timezoneOffset = timezoneOffset;
        }
    }

    /** The answer of an avatar upload. */
    public static class PhotoResponse {
        @SerializedName("photo_id")
        public String photoId;
    }

    public static class DeviceRequest {
        @SerializedName("token")
        public final String token;
        @SerializedName("platform")
        public final String platform = "android";

        public DeviceRequest(String token) {
            this.token = token;
        }
    }
}
