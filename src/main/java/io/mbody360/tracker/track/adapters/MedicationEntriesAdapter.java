/*
 * Holds a list of medication entries and shows each as one text row, with the text coming from the
 * helper's formatEntry. setEntries swaps in a whole list and redraws every row. put updates one
 * entry in place by matching its entry id, or appends it, and signals only that one row. A tap on
 * a row passes the entry bound to that row to the listener given at construction.
 */
package io.mbody360.tracker.track.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.main.others.MedicationHelper;

/** Rows of the day's medication entries; a tap hands the entry to the listener. */
public class MedicationEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface EntryClickListener {
        void onEntryClicked(MedicationEntryWithChild entry);
    }

    private final MedicationHelper helper;
    private final EntryClickListener listener;
    private final List<MedicationEntryWithChild> entries = new ArrayList<>();

    public MedicationEntriesAdapter(MedicationHelper helper, EntryClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    /**
     * The adapter's own list is refilled from list rather than holding it, so later changes to the
     * caller's list do not reach the rows.
     */
    public void setEntries(List<MedicationEntryWithChild> list) {
        entries.clear();
        entries.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the entry with the same id, or adds it at the end. */
    public void put(MedicationEntryWithChild entry) {
        for (int i = 0; i < entries.size(); i++) {
            // Ids are compared with equals called on the stored entry's id, so that id must not be
            // null.
            if (entries.get(i).getEntry().id.equals(entry.getEntry().id)) {
                entries.set(i, entry);
                notifyItemChanged(i);
                return;
            }
        }
        // No id matched, so the entry joins the end; with three rows it lands at index 3 and only
        // that row is announced.
        entries.add(entry);
        notifyItemInserted(entries.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is the inflated item_medication_entry view itself, cast to TextView when bound.
        // The anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_medication_entry, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MedicationEntryWithChild entry = entries.get(position);
        ((TextView) holder.itemView).setText(helper.formatEntry(entry));
        // The click captures the entry bound at this position; a rebind after put or setEntries
        // sets a new one.
        holder.itemView.setOnClickListener(v -> listener.onEntryClicked(entry));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
