package io.mbody360.tracker.googlefit

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.network.RxErrorHandlingCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Google Fit for the screen set by init (which implements GoogleFitResponseListener): Google
 * sign-in with the fitness scope (result on request SIGN_IN_REQUEST), and the read of a track's
 * daily activity from the Fitness REST API, whose address is a setting (system property
 * googlefit.api.url). The signed-in account's ID token (client id: setting googlefit.client.id)
 * authorises the read; without a client id no token is asked for and the read fails.
 */
class GoogleFitSDK @Inject constructor() {

    interface GoogleFitResponseListener {
        fun onResultSucceed(googleFitValues: List<GoogleFitValue>)
        fun onResultFailed()
    }

    private var activity: Activity? = null

    private val options: GoogleSignInOptions
        get() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(FITNESS_READ)
            .apply { System.getProperty("googlefit.client.id")?.takeIf { it.isNotEmpty() }?.let { requestIdToken(it) } }
            .build()

    private val api: FitnessApi by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("googlefit.api.url", "https://www.googleapis.com/fitness/v1/")!!)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FitnessApi::class.java)
    }

    fun init(activity: Activity) {
        this.activity = activity
    }

    /** Signed in with the fitness scope granted. */
    fun isConnected(): Boolean {
        val account = activity?.let { GoogleSignIn.getLastSignedInAccount(it) }
        return account != null && GoogleSignIn.hasPermissions(account, FITNESS_READ)
    }

    /** Starts the sign-in when not connected; the screen gets its result on SIGN_IN_REQUEST. */
    fun connect(): GoogleFitSDK {
        val screen = activity
        if (screen != null && !isConnected()) {
            screen.startActivityForResult(GoogleSignIn.getClient(screen, options).signInIntent, SIGN_IN_REQUEST)
        }
        return this
    }

    /** Forgets the screen. */
    fun disconnect() {
        activity = null
    }

    /** Turns the integration off: the Google account is signed out. */
    fun disable() {
        activity?.let { GoogleSignIn.getClient(it, options).signOut() }
    }

    /**
     * Reads the minutes of each activity a day from the track's start to today (or its end) and
     * answers the listener on the main thread; failures (no signed-in account included) as
     * onResultFailed.
     */
    fun fitnessData(track: TrackWithClientAndPlan) {
        val listener = activity as? GoogleFitResponseListener
        val token = activity?.let { GoogleSignIn.getLastSignedInAccount(it)?.idToken }
        val start = track.track.startDate().time
        val end = minOf(System.currentTimeMillis(), start + TimeUnit.DAYS.toMillis(track.duration.toLong()))
        Observable.defer {
            if (token == null) Observable.error(IllegalStateException("not signed in to Google Fit"))
            else api.aggregate("Bearer $token", AggregateRequest(start, end))
        }.map { answer ->
            answer.bucket.orEmpty().flatMap { bucket ->
                val day = ((bucket.startTimeMillis - start) / TimeUnit.DAYS.toMillis(1)).toInt() + 1
                val minutes = mutableMapOf<String, Int>()
                bucket.dataset.orEmpty().flatMap { it.point.orEmpty() }.forEach { point ->
                    val tag = CLASS_TAGS[point.value.getOrNull(0)?.intVal]
                    val duration = point.value.getOrNull(1)?.intVal
                    if (tag != null && duration != null) minutes[tag] = (minutes[tag] ?: 0) + duration / 60_000
                }
                minutes.map { (tag, value) -> GoogleFitValue(day, tag, value) }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener?.onResultSucceed(it) }, { listener?.onResultFailed() })
    }

    /** Fitness REST: daily activity summaries (com.google.activity.segment aggregated by day). */
    interface FitnessApi {
        @POST("users/me/dataset:aggregate")
        fun aggregate(@Header("Authorization") authorization: String, @Body request: AggregateRequest): Observable<AggregateResponse>
    }

    class AggregateRequest(val startTimeMillis: Long, val endTimeMillis: Long) {
        val aggregateBy = listOf(mapOf("dataTypeName" to "com.google.activity.segment"))
        val bucketByTime = mapOf("durationMillis" to TimeUnit.DAYS.toMillis(1))
    }

    class AggregateResponse(val bucket: List<Bucket>?)

    class Bucket(val startTimeMillis: Long, val dataset: List<Dataset>?)

    class Dataset(val point: List<Point>?)

    /** An activity summary: value[0] activity type, value[1] duration (ms), value[2] segments. */
    class Point(val value: List<Value>)

    class Value(val intVal: Int?)

    companion object {
        const val SIGN_IN_REQUEST = 9000

        private val FITNESS_READ = Scope("https://www.googleapis.com/auth/fitness.activity.read")

        /** Google Fit's activity types to the exercises' class tags. */
        private val CLASS_TAGS = mapOf(7 to "WALKING", 8 to "RUNNING")
    }
}
