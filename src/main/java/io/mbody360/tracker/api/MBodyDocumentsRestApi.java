package io.mbody360.tracker.api;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import rx.Observable;

/**
 * Document downloads of the app's back end. Authenticated: the client that builds it must add
 * header X_AUTH_TOKEN (network.AuthTokenInterceptor does).
 */
public interface MBodyDocumentsRestApi {

    /** type: "PLAN_FILE" or "CLIENT_DOCUMENT". Answers the file's bytes; 404 unknown document. */
    @Streaming
    @GET("documents/{documentId}")
    Observable<Response<ResponseBody>> downloadFile(@Path("documentId") String documentServerId, @Query("type") String type);
}
