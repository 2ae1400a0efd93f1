package io.mbody360.tracker.fitbit

import android.content.Intent
import android.net.Uri
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.gson.annotations.SerializedName
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.model.EMBExerciseDayEntry
import io.mbody360.tracker.network.RxErrorHandlingCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Fitbit's web API as the app uses it: the implicit-grant authorisation in the browser, whose
 * redirect (REDIRECT_URI, see FitbitRedirectActivity) carries the token, and the import of the
 * day's activity into the current track's exercise entries. Its addresses are settings: system
 * properties fitbit.auth.url, fitbit.api.url and fitbit.client.id.
 */
class FitbitSDK @Inject constructor(
    private val userModel: UserModel,
    private val fitbitModel: FitbitModel,
    private val preferences: RxSharedPreferences
) {

    private val api: FitbitApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("fitbit.api.url", "https://api.fitbit.com/")!!)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FitbitApi::class.java)
    }

    fun getAuthorizeUrl(): String =
        Uri.parse(System.getProperty("fitbit.auth.url", "https://www.fitbit.com/")).buildUpon()
            .appendEncodedPath("oauth2/authorize")
            .appendQueryParameter("response_type", "token")
            .appendQueryParameter("client_id", System.getProperty("fitbit.client.id", ""))
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("scope", "activity")
            .appendQueryParameter("expires_in", "31536000")
            .build().toString()

    /**
     * Reads today's activity and stores each kind's minutes on today's day of the current track
     * (nothing when today is outside the track); then records the time in fitbit_last_accessed.
     */
    fun importFitbitData(): Observable<*> = userModel.getCurrentTrack().flatMap { tcp ->
        val today = Date()
        val day = tcp.track.dayNumberOf(today)
        if (day < 1 || day > tcp.duration) {
            Observable.empty()
        } else {
            api.dailyActivity("Bearer " + fitbitModel.token(), SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today))
                .map { answer ->
                    val minutes = mutableMapOf<String, Int>()
                    answer.activities.orEmpty().forEach { activity ->
                        CLASS_TAGS[activity.activityParentName]?.let { tag ->
                            minutes[tag] = (minutes[tag] ?: 0) + (activity.duration / 60_000).toInt()
                        }
                    }
                    userModel.db.runInTransaction {
                        minutes.forEach { (tag, value) -> EMBExerciseDayEntry.saveMinutes(userModel.db, tcp.track, day, tag, value) }
                    }
                    minutes
                }
        }
    }.doOnCompleted { preferences.getLong("fitbit_last_accessed").set(System.currentTimeMillis()) }

    /**
     * The OAuth redirect carries the token in its fragment (implicit grant); it is handed on as a
     * Uri whose query holds access_token. A redirect without a token is an error.
     */
    fun processFitbitToken(intent: Intent, onToken: (Uri) -> Unit, onError: () -> Unit, onComplete: () -> Unit) {
        val data = intent.data ?: return
        val params = Uri.parse("?" + (data.encodedFragment ?: data.encodedQuery ?: ""))
        if (params.getQueryParameter("access_token").isNullOrBlank()) onError() else onToken(params)
        onComplete()
    }

    /** The part of Fitbit's web API the import reads. */
    interface FitbitApi {
        @GET("1/user/-/activities/date/{date}.json")
        fun dailyActivity(@Header("Authorization") authorization: String, @Path("date") date: String): Observable<DailyActivity>
    }

    class DailyActivity {
        var activities: List<Activity>? = null
    }

    class Activity {
        @SerializedName("activityParentName")
        var activityParentName: String? = null
        /** Milliseconds. */
        var duration: Long = 0
    }

    companion object {
        /** Registered with Fitbit as the app's redirect; FitbitRedirectActivity receives it. */
        const val REDIRECT_URI = "mbody360://fitbit"

        /** Fitbit's activity names to the exercises' class tags. */
        private val CLASS_TAGS = mapOf("Walk" to "WALKING", "Run" to "RUNNING")
    }
}
