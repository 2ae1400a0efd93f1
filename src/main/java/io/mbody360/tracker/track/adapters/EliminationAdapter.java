/*
 * The rows depend on two fields, the day's entry and the list of stool qualities, and each is
 * replaced inside an onMain call along with a full redraw. Until the entry arrives, only the day
 * row exists. After it, the entry row and one text row per quality follow. The row kinds are
 * passed through viewType, and onCreateViewHolder divides by two to get the kind back. Values
 * typed in the entry row go to the listener passed in.
 */
package io.mbody360.tracker.track.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBStoolQuality;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.ui.adapters.BaseItemHolder;
import io.mbody360.tracker.ui.adapters.TimeInputItemHolder;
import io.mbody360.tracker.ui.other.InputHelper;

/**
 * The elimination screen's rows: the day, the day's count (typed in the row), then the stool
 * qualities for reference.
 */
public class EliminationAdapter extends TrackDayAdapter {

    private static final int DAY = 0, ENTRY = 1, QUALITY = 2;

    private final EMBUnitSystem unitSystem;
    private final InputHelper inputHelper;
    private final BaseItemHolder.InputActionListener<EMBEliminationDayEntry> listener;

    /**
     * Null until setEliminationEntry; the row count depends on it.
     */
    private EMBEliminationDayEntry entry;
    private List<EMBStoolQuality> qualities = new ArrayList<>();

    public EliminationAdapter(EMBUnitSystem unitSystem, InputHelper inputHelper,
                              BaseItemHolder.InputActionListener<EMBEliminationDayEntry> listener, UrlCreator urlCreator) {
        this.unitSystem = unitSystem;
        this.inputHelper = inputHelper;
        this.listener = listener;
    }

    public void setItems(List<EMBStoolQuality> qualities) {
        onMain(() -> {
            this.qualities = qualities;
            notifyDataSetChanged();
        });
    }

    public void setEliminationEntry(EMBEliminationDayEntry entry) {
        onMain(() -> {
            this.entry = entry;
            notifyDataSetChanged();
        });
    }

    /** The count typed was taken: the row shows it as stored. */
    public void updateEntry(float times) {
        // Only the entry row is redrawn, from the entry the adapter already holds.
        onMain(() -> notifyItemChanged(1));
    }

    @Override
    public int getItemCount() {
        // With an entry and 3 qualities there are 5 rows: the day, the entry, then positions 2 to
        // 4 for qualities 0 to 2.
        return entry == null ? 1 : 2 + qualities.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = position == 0 ? DAY : position == 1 ? ENTRY : QUALITY;
        return viewType(type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType / 2) {
            case DAY:
                return dayHolder(parent);
            case ENTRY:
                // The holder takes readOnly as it stands when the holder is built.
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, listener, unitSystem, true);
            default:
                TextView text = new TextView(parent.getContext());
                text.setPadding(32, 12, 32, 12);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the plain text row.
                return new RecyclerView.ViewHolder(text) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindDay(holder);
        } else if (position == 1) {
            // Position 1 exists only once entry is set, so entry is not null here.
            TimeInputItemHolder row = (TimeInputItemHolder) holder;
            row.bind(entry);
            // An entry without its own label shows the default title, set after bind so it
            // replaces whatever bind wrote.
            if (entry.label() == null) {
                row.name.setText(R.string.elimination_times);
            }
        } else {
            ((TextView) holder.itemView).setText(qualities.get(position - 2).name);
        }
    }
}
