package io.mbody360.tracker.track.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * Base of the track lists that start with a "Day n of N" row and make their holders read-only or
 * not. Changes may arrive off the main thread; they are applied on it.
 */
public abstract class TrackDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Handler main = new Handler(Looper.getMainLooper());

    protected boolean readOnly;
    private int day, days;

    protected void onMain(Runnable change) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            change.run();
        } else {
            main.post(change);
        }
    }

    public void setIsReadOnly(boolean readOnly) {
        onMain(() -> {
            this.readOnly = readOnly;
            notifyDataSetChanged();
        });
    }

    public void setDayNumber(int day, int days) {
        onMain(() -> {
            this.day = day;
            this.days = days;
            notifyItemChanged(0);
        });
    }

    /** Holders take read-only when made: a change of it makes new ones. */
    protected int viewType(int type) {
        return type * 2 + (readOnly ? 1 : 0);
    }

    protected static RecyclerView.ViewHolder dayHolder(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.track_day_header);
        text.setPadding(32, 24, 32, 24);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    protected void bindDay(RecyclerView.ViewHolder holder) {
        TextView text = (TextView) holder.itemView;
        text.setText(text.getContext().getString(R.string.track_day_of, day, days));
    }
}
