package io.mbody360.tracker.api.entities.login;

import com.google.gson.annotations.SerializedName;

import io.mbody360.tracker.api.entities.client.ClientModel;

/**
 * Request and answer bodies of the login and password endpoints of MBodyRestApi.
 */
public class LoginModel {

    /** Answer statuses of a login, as UserModel.login hands them to LoginPresenter. */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORCE_PASSWORD_CHANGE = 1;
    public static final int STATUS_NO_PLANS = 2;

    public static class LoginRequest {
        @SerializedName("email")
        public final String email;
        @SerializedName("password")
        public final String password;

        public LoginRequest(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static class LoginResponse {
        /** Sent back as header X_AUTH_TOKEN on every authenticated call. */
        @SerializedName("token")
        public String token;
        /** STATUS_OK, STATUS_FORCE_PASSWORD_CHANGE or STATUS_NO_PLANS. */
        @SerializedName("status")
        public int status;
        /** The client with their practitioner and tracks. */
        @SerializedName("client")
        public ClientModel client;
        /** "imperial" or "metric". */
        @SerializedName("unit_system")
        public String unitSystem;
        /** "imperial" or "metric". */
        @SerializedName("blood_sugar_units")
        public String bloodSugarUnits;
        /** The profile photo, null when none was uploaded. */
        @SerializedName("photo_id")
        public String photoId;
    }

    /** current may be null (a change from Profile, where only the new password is asked). */
    public static class ChangePasswordRequest {
        @SerializedName("current_password")
        public final String currentPassword;
        @SerializedName("new_password")
        public final String newPassword;

        public ChangePasswordRequest(String currentPassword, String newPassword) {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
        }
    }

    public static class ForgotRequest {
        @SerializedName("email")
        public final String email;

        public ForgotRequest(String email) {
            this.email = email;
        }
    }

    public static class ResetPassRequest {
        @SerializedName("code")
        public final String code;
        @SerializedName("password")
        public final String password;

        public ResetPassRequest(String code, String password) {
            this.code = code;
            this.password = password;
        }
    }
}
