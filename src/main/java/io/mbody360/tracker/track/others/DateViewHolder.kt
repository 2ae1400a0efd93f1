package io.mbody360.tracker.track.others

import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.track.models.DateView

/** The sleep list's "time to bed" row; a tap hands the time shown (or -1, -1) to the listener. */
class DateViewHolder(private val dateView: DateView, private val listener: DateViewListener) : RecyclerView.ViewHolder(dateView) {

    interface DateViewListener {
        fun onOpenCalendar(hour: Int, minute: Int)
    }

    fun bind(timeToBed: String?, readOnly: Boolean) {
        dateView.setTimeToBed(timeToBed)
        dateView.setOnClickListener(if (readOnly) null else { hour, minute -> listener.onOpenCalendar(hour, minute) })
    }

}
