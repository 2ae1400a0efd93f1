/*
 * Keeps at most one reminder alarm set. scheduleNextReminder first cancels the current alarm.
 * Then, if push notifications are on and the track has a plan, it walks the plan's days from the
 * track's start date and sets an alarm for the first reminder time still ahead. That alarm
 * broadcasts to PlanReminderReceiver with the reminder's message. cancelScheduledReminder and the
 * scheduling build the same PendingIntent, so cancelling finds the alarm that was set.
 */
package io.mbody360.tracker.main.others

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.f2prateek.rx.preferences.Preference
import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.settings.PushNotificationsEnable
import java.util.Calendar
import javax.inject.Inject

/**
 * Schedules the plan-day reminders (EMBPlanDayReminder, "HH:mm" on a plan day) as alarms, one at a
 * time: the next one after now while push notifications are on. PlanReminderReceiver shows it.
 */
class PlanRemindersHelper @Inject constructor(
    private val context: Context,
    private val db: MBodyDatabase,
    @PushNotificationsEnable private val pushNotificationsEnabled: Preference<Boolean>
) {

    fun scheduleNextReminder(plan: TrackWithClientAndPlan, callback: () -> Unit) {
        // Cancelling first means that turned-off notifications or a lost plan leave no earlier
        // alarm behind.
        cancelScheduledReminder()
        val planEntity = plan.plan
        if (pushNotificationsEnabled.get() == true && planEntity != null) {
            val now = System.currentTimeMillis()
            val day = Calendar.getInstance().apply { time = plan.track.startDate() }
            var found = false
            // day advances one calendar day per plan day. Example: day 1 has 08:00 and day 2 has
            // 09:00 and 18:30, with now on day 2 at 10:00. 08:00 and 09:00 are past, so the alarm
            // goes for day 2 at 18:30 and both loops stop. A duration of 0 schedules nothing.
            for (dayNumber in 1..planEntity.duration) {
                for (reminder in db.embPlanDayReminderDao().getPlanDayReminder(planEntity.id, dayNumber)) {
                    // "18:30" splits into 18 and 30; trim lets spaces around either part through.
                    val (hour, minute) = reminder.reminder.time.split(":").map { it.trim().toInt() }
                    val at = (day.clone() as Calendar).apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                        set(Calendar.SECOND, 0)
                    }
                    if (at.timeInMillis > now) {
                        alarmManager().set(AlarmManager.RTC_WAKEUP, at.timeInMillis,
                            pendingIntent(reminder.reminder.message))
                        found = true
                        break
                    }
                }
                if (found) break
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        // The track has lost its plan: the caller ends the session (the profile's restartApp).
        if (planEntity == null) callback()
    }

    fun cancelScheduledReminder() {
        // Alarm matching compares the intent's target, not its extras, so a null message still
        // matches the alarm that was set with one.
        alarmManager().cancel(pendingIntent(null))
    }

    private fun alarmManager() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntent(message: String?): PendingIntent {
        val intent = Intent(context, PlanReminderReceiver::class.java)
            .putExtra(PlanReminderReceiver.MESSAGE, message)
        // Request code 0 gives every reminder the same PendingIntent; FLAG_UPDATE_CURRENT swaps
        // its message for the new one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
