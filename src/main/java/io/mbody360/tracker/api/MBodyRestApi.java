package io.mbody360.tracker.api;

import java.util.List;

import io.mbody360.tracker.api.entities.chat.ChatMessage;
import io.mbody360.tracker.api.entities.client.ClientModel;
import io.mbody360.tracker.api.entities.configuration.Configuration;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.api.entities.login.LoginModel;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.api.entities.profile.ProfileModel;
import io.mbody360.tracker.api.entities.sync.UploadResult;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's REST back end. Calls marked (auth) need header X_AUTH_TOKEN, the token of the login
 * answer, which network.AuthTokenInterceptor adds; an unknown token answers 401, which
 * HttpResponseInterceptor turns into a logout. With RxErrorHandlingCallAdapterFactory every error
 * reaches subscribers as RetrofitException, whose error code is the HTTP status.
 */
public interface MBodyRestApi {

    /** Upload kinds, one a jobs.Send* job (the {kind} of uploadEntries). */
    String UPLOAD_BLOOD_PRESSURE = "blood-pressure";
    String UPLOAD_BLOOD_SUGAR = "blood-sugar";
    String UPLOAD_GOALS = "goals";
    String UPLOAD_PURCHASED_PRODUCTS = "purchased-products";
    String UPLOAD_TEMPERATURE = "temperature";
    String UPLOAD_BODY = "body";
    String UPLOAD_CONDITIONS = "conditions";
    String UPLOAD_ELIMINATION = "elimination";
    String UPLOAD_MEDICATION = "medication";
    String UPLOAD_NUTRITION = "nutrition";
    String UPLOAD_SLEEP = "sleep";
    String UPLOAD_SUPPLEMENTS = "supplements";
    String UPLOAD_PLANNED_MEALS = "planned-meals";
    String UPLOAD_MEDITATION = "meditation";
    String UPLOAD_NOTES = "notes";
    String UPLOAD_FASTING = "fasting";
    String UPLOAD_MEAL_NOTES = "meal-notes";

    @GET("configuration")
    Observable<Configuration> configuration();

    /** names: comma-joined list names, e.g. "meals,genders"; only those lists are answered. */
    @GET("configuration/lists")
    Observable<ConfigurationLists> configurationLists(@Query("names") String names);

    /** 401 wrong password, 404 unknown user. */
    @POST("sessions")
    Observable<LoginModel.LoginResponse> login(@Body LoginModel.LoginRequest request);

    /** (auth) 403 wrong current password, 499 invalid new password. */
    @PUT("account/password")
    Observable<Void> changePassword(@Body LoginModel.ChangePasswordRequest request);

    /** Sends a reset code to the email. 499 no account for that email. */
    @POST("account/password/forgot")
    Observable<Void> forgotPassword(@Body LoginModel.ForgotRequest request);

    /** 497 code expired, 498 invalid code, 499 invalid password. */
    @POST("account/password/reset")
    Observable<Void> resetPassword(@Body LoginModel.ResetPassRequest request);

    /** (auth) The logged-in client with their practitioner and tracks. */
    @GET("client")
    Observable<ClientModel> client();

    /** (auth) The plan of a track, with its content. 495 the plan was deleted. */
    @GET("tracks/{trackId}/plan")
    Observable<PlanModel> plan(@Path("trackId") String trackServerId);

    /** (auth) */
    @PUT("clients/{clientId}/profile")
    Observable<Void> updateProfile(@Path("clientId") String clientServerId,
                                   @Body ProfileModel.UpdateRequest request);

    /** (auth) photo: the multipart part named "photo". */
    @Multipart
    @POST("clients/{clientId}/photo")
    Observable<ProfileModel.PhotoResponse> uploadAvatar(@Path("clientId") String clientServerId,
                                                        @Part MultipartBody.Part photo);

    /** (auth) A purchased product's photo: the multipart part named "photo". */
    @Multipart
    @POST("products/photo")
    Observable<ProfileModel.PhotoResponse> uploadProductPhoto(@Part MultipartBody.Part photo);

    /** (auth) The photo of a meal's note: the multipart part named "photo". */
    @Multipart
    @POST("meal-notes/photo")
    Observable<ProfileModel.PhotoResponse> uploadMealNotePhoto(@Part MultipartBody.Part photo);

    /** (auth) Registers the device's push token for the logged-in account. */
    @POST("devices")
    Observable<Void> registerDevice(@Body ProfileModel.DeviceRequest request);

    /**
     * (auth) Sends pending entries of one kind (UPLOAD_*) of a track. Each entry is sent as Gson writes
     * it, the items it refers to named by server id; one with a "server_id" keeps it, and a
     * "local_id" comes back in its result. Answers one result an entry, in the order sent.
     */
    @POST("tracks/{trackId}/uploads/{kind}")
    Observable<List<UploadResult>> uploadEntries(@Path("trackId") String trackServerId,
                                                 @Path("kind") String kind, @Body List<Object> entries);

    /** (auth) The client's chat messages newer than since (milliseconds). */
    @GET("clients/{clientId}/messages")
    Observable<List<ChatMessage>> messages(@Path("clientId") String clientServerId,
                                           @Query("since") long since);

    /** (auth) Sends messages written by the client; answers their server ids in the order sent. */
    @POST("clients/{clientId}/messages")
    Observable<List<UploadResult>> sendMessages(@Path("clientId") String clientServerId,
                                                @Body List<ChatMessage> messages);
}
