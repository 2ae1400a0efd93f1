/*
 * WorkManager runs this worker after the delay set by scheduleNotification. doWork reads two input
 * values, marks a supplement reminder in preferences, makes sure the reminder channel exists, and
 * posts a notification whose tap opens the splash screen. Factory builds each worker with
 * preferences from an injected Provider, and the companion holds the input keys and the scheduling
 * call.
 */
package io.mbody360.tracker.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.f2prateek.rx.preferences.RxSharedPreferences
import io.mbody360.tracker.R
import io.mbody360.tracker.splash.SplashActivity
import io.mbody360.tracker.workers.factory.ChildWorkerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Posts a local reminder notification when its delay has passed. A supplement reminder also arms
 * pref show_supplement_reminder, which the main screen reads once to offer the shop.
 */
class NotifyWorker(
    context: Context,
    params: WorkerParameters,
    private val preferences: RxSharedPreferences
) : Worker(context, params) {

    override fun doWork(): Result {
        val isSupplementReminder = inputData.getBoolean(SUPPLEMENT_REMINDER, false)
        // The flag is set before posting, so it is stored even if the notification is never seen.
        if (isSupplementReminder) preferences.getBoolean("show_supplement_reminder").set(true)

        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating a channel that already exists is
            // allowed, so this runs on every job without a prior check.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                applicationContext.getString(R.string.notification_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares one PendingIntent,
        // which is updated in place.
        val open = PendingIntent.getActivity(applicationContext, 0,
            Intent(applicationContext, SplashActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(applicationContext.getString(
                if (isSupplementReminder) R.string.supplement_reminder_text else R.string.reminder_text))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The id comes from the input data and defaults to 0. A reminder posted with the same id
        // replaces the one already shown.
        NotificationManagerCompat.from(applicationContext)
            .notify(inputData.getInt(SUPPLEMENT_REMINDER_ID, 0), notification)
        return Result.success()
    }

    class Factory @Inject constructor(private val preferences: Provider<RxSharedPreferences>) : ChildWorkerFactory {
        /**
         * preferences.get() is called once for each worker, not when the factory is built.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker =
            NotifyWorker(appContext, params, preferences.get())
    }

    companion object {
        private const val CHANNEL_ID = "reminders"
        private const val SUPPLEMENT_REMINDER = "supplement_reminder"
        private const val SUPPLEMENT_REMINDER_ID = "notification_supplement_reminder_id"

        /** Schedules one notification under the tag, replacing one still pending under it. */
        fun scheduleNotification(workManager: WorkManager, tag: String, delay: Long, unit: TimeUnit, data: Data) {
            val request = OneTimeWorkRequest.Builder(NotifyWorker::class.java)
                .setInitialDelay(delay, unit)
                .setInputData(data)
                .addTag(tag)
                .build()
            // The tag serves both as the unique work name and as a tag. Scheduling again under the
            // same tag cancels the pending request and queues the new one.
            workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
