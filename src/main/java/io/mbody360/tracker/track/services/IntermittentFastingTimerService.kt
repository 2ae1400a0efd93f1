/*
 * Runs a one-second fasting counter on the main thread and records the fast when it stops.
 * Starting the service, or a local "resume" broadcast, begins ticking and marks the fast as on in
 * the default shared preferences. Each tick adds one to the shared seconds value and broadcasts
 * it. A "pause" broadcast stops ticking, writes the stop time and summary text, and saves the
 * day's fasting entry from the counted seconds. State lives in the companion object, so other code
 * reads and sets it without binding, and onBind returns null.
 */
package io.mbody360.tracker.track.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.jobs.SendTrackFasting
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry
import io.mbody360.tracker.track.presenters.QuickLinksPresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * The intermittent-fasting timer. Started for the day in [dayNumber]; counts the fasted seconds
 * up once a second, broadcasting "seconds_to_go" (float extra "seconds"), until a "pause"
 * broadcast; "resume" counts on. It keeps the fasting preferences the day and quick-link
 * presenters read, and stores the day's fasting entry when paused.
 */
class IntermittentFastingTimerService : Service() {

    private lateinit var userModel: UserModel
    private lateinit var preferences: SharedPreferences

    /**
     * Ticks and the local broadcast receivers all run on the main looper, so start, pause and each
     * tick never overlap.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var startedAt: Long = 0

    private val tick = object : Runnable {
        override fun run() {
            seconds += 1f
            LocalBroadcastManager.getInstance(this@IntermittentFastingTimerService)
                .sendBroadcast(Intent("seconds_to_go").putExtra("seconds", seconds))
            handler.postDelayed(this, 1000)
        }
    }

    private val pauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = pause()
    }

    private val resumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = start()
    }

    override fun onCreate() {
        super.onCreate()
        userModel = MBodyApplication.get(this).appComponent().userModel()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        appContext = applicationContext
        val broadcasts = LocalBroadcastManager.getInstance(this)
        broadcasts.registerReceiver(pauseReceiver, IntentFilter("pause"))
        broadcasts.registerReceiver(resumeReceiver, IntentFilter("resume"))
    }

    /**
     * START_STICKY lets the system restart the service after it is killed, which calls start
     * again. A repeated start while already running is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        start()
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        val broadcasts = LocalBroadcastManager.getInstance(this)
        broadcasts.unregisterReceiver(pauseReceiver)
        broadcasts.unregisterReceiver(resumeReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The stored start time is the moment ticking begins, not the start of the fast, while seconds
     * keeps counting from whatever value it held. The first tick comes one second later.
     */
    private fun start() {
        if (running) return
        running = true
        startedAt = System.currentTimeMillis()
        preferences.edit()
            .putBoolean(QuickLinksPresenter.PREF_FASTING_SWITCH, true)
            .putLong(QuickLinksPresenter.PREF_FASTING_STARTED_TIME, startedAt)
            .putInt(QuickLinksPresenter.PREF_FASTING_DAY, dayNumber)
            .apply()
        handler.postDelayed(tick, 1000)
    }

    private fun pause() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        val stoppedAt = System.currentTimeMillis()
        preferences.edit()
            .putBoolean(QuickLinksPresenter.PREF_FASTING_SWITCH, false)
            .putLong(QuickLinksPresenter.PREF_FASTING_STOPPED_TIME, stoppedAt)
            .putString(QuickLinksPresenter.PREF_FASTING_STATE, fastingFinishState())
            .apply()
        // The fast runs from its start (seconds ago) to now.
        val format = SimpleDateFormat(EMBIntermittentFastingDayEntry.FASTING_DATE_FORMAT, Locale.US)
        // With 5400 seconds counted and a stop at time T, the entry starts 5,400,000 ms (90
        // minutes) before T and ends at T. Both times use the entry's own pattern with a US
        // locale.
        val started = format.format(Date(stoppedAt - (seconds * 1000).toLong()))
        val ended = format.format(Date(stoppedAt))
        // The entry is saved against the current track on the io scheduler. The fasting upload job
        // is scheduled only on completion, and a failure is logged.
        val model = TrackModel(userModel)
        model.getCurrent()
            .map { model.saveFastingEntry(it.track, dayNumber, started, ended) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it, "Fasting entry") }, { SendTrackFasting.scheduleJob() })
    }

    companion object {
        /** The seconds fasted so far (seeded by the presenters from stored entries). */
        @JvmField
        var seconds: Float = 0f

        @JvmStatic
        fun getSeconds(): Float = seconds

        @JvmStatic
        fun setSeconds(value: Float) {
            seconds = value
        }

        var currentGoalValueInSeconds: Float = 0f
        var currentPlanDayTrack: Int = 0
        /**
         * start and pause read this value for the preferences and the saved entry, so it must be
         * set before the service starts.
         */
        var dayNumber: Int = 0

        @Volatile
        private var started = false
        private val timerStarted = MutableLiveData<Boolean>()
        private var appContext: Context? = null

        fun isTimerStarted(): Boolean = started

        /** Also posted to [getTimerStarted]'s observers; may be called off the main thread. */
        fun setTimerStarted(value: Boolean) {
            // The volatile flag serves direct reads. postValue hands the value to the main thread,
            // where rapid posts can collapse into the latest one.
            started = value
            timerStarted.postValue(value)
        }

        fun getTimerStarted(): LiveData<Boolean> = timerStarted

        /** The stop dialog's text: the time fasted against the goal. */
        fun fastingFinishState(): String {
            val helper = TimeHelper()
            val fasted = helper.convertSecondsToHHmmssString(seconds)
            val goal = helper.convertSecondsToHHmmssString(currentGoalValueInSeconds)
            // A goal of 0 never counts as reached. For example, a goal of 57600 s with 60000 s
            // fasted picks the reached text.
            val reached = currentGoalValueInSeconds > 0 && seconds >= currentGoalValueInSeconds
            // Until an instance has run onCreate there is no context for the string resources, so
            // a plain two-part text is returned.
            val context = appContext ?: return "$fasted / $goal"
            return context.getString(if (reached) R.string.fasting_summary_reached else R.string.fasting_summary_short, fasted, goal)
        }
    }
}
