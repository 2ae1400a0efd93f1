package io.mbody360.tracker.utils

import android.app.Activity
import android.content.Intent

/**
 * Starts [activity] as the only screen of a new task.
 */
fun startNewClearStackActivity(context: Activity, activity: Class<out Activity>) {
    val intent = Intent(context, activity)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}
