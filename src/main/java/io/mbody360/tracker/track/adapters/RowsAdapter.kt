/*
 * Shows a caller-owned mutable list as text rows, with the text made by the given function.
 * setItems clears and refills that same list object and then redraws all rows, so a list passed in
 * by the caller changes too.
 */
package io.mbody360.tracker.track.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.R

/** One text row per item (layout item_list_row); a tap hands the item and its position on. */
class RowsAdapter<T>(
    val items: MutableList<T>,
    private val text: (T) -> CharSequence,
    private val onClick: (T, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = text(item)
        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so a row that moved since binding
            // reports its current index. A row being removed gives NO_POSITION, and the click is
            // dropped.
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) onClick(items[at], at)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
