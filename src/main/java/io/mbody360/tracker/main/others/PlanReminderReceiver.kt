/*
 * Turns a reminder broadcast into a notification. onReceive reads the text from the MESSAGE extra
 * and, on Android O and later, makes sure the reminder channel exists. It then posts one
 * notification under a fixed id, which opens SplashActivity when tapped and then clears itself.
 */
package io.mbody360.tracker.main.others

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import io.mbody360.tracker.R
import io.mbody360.tracker.splash.SplashActivity

/** Shows the plan reminder that PlanRemindersHelper scheduled; a tap opens the app. */
class PlanReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Without a message there is nothing to show, so the broadcast is dropped.
        val message = intent.getStringExtra(MESSAGE) ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating one again with the same id does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL,
                context.getString(R.string.plan_reminders), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java), 0)
        // The fixed id means a newer reminder replaces one still in the shade rather than stacking
        // beside it.
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build())
    }

    companion object {
        const val MESSAGE = "message"
        private const val CHANNEL = "plan_reminders"
        private const val NOTIFICATION_ID = 360
    }
}
