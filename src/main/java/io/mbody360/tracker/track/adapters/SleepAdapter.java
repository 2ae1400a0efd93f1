package io.mbody360.tracker.track.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.models.DateView;
import io.mbody360.tracker.track.models.InputSleep;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.others.DateViewHolder;
import io.mbody360.tracker.track.others.GoalViewHolder;
import io.mbody360.tracker.track.others.ScaleItem;
import io.mbody360.tracker.ui.adapters.BaseItemHolder;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.adapters.TimeInputItemHolder;
import io.mbody360.tracker.ui.other.InputHelper;

/**
 * The sleep screen's rows: the day, the sleep goal, then (once the entry is set) hours slept,
 * times woke up, quality and time to bed. Changes may arrive off the main thread; they are applied
 * on it.
 */
public class SleepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DAY = 0, GOAL = 1, HOURS = 2, VALUE = 3, TIME_TO_BED = 4;

    private final EMBUnitSystem unitSystem;
    private final InputHelper inputHelper;
    private final GoalViewHolder.EmptyClickListener goalListener;
    private final DateViewHolder.DateViewListener dateListener;
    private final BaseItemHolder.InputActionListener<InputSleep> inputListener;
    private final BaseItemHolder.InputActionListener<InputItem> hoursListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean readOnly;
    private int day, days;
    private TrackedGoal goal;
    private String goalName;
    private float progress;
    private EMBSleepDayEntry entry;
    private final List<InputSleep> rows = new ArrayList<>();
    private String timeToBed;
    private List<ScaleItem> scaleItems = new ArrayList<>();

    public SleepAdapter(EMBUnitSystem unitSystem, InputHelper inputHelper, GoalViewHolder.EmptyClickListener goalListener,
                        DateViewHolder.DateViewListener dateListener, BaseItemHolder.InputActionListener<InputSleep> inputListener,
                        TimeInputItemHolder.InputActionListener timeListener, UrlCreator urlCreator) {
        this.unitSystem = unitSystem;
        this.inputHelper = inputHelper;
        this.goalListener = goalListener;
        this.dateListener = dateListener;
        this.inputListener = inputListener;
        this.hoursListener = new BaseItemHolder.InputActionListener<InputItem>() {
            @Override
            public void onItemClicked(@NonNull InputItem item, @NonNull String unit, float value, int position) {
                timeListener.onItemClicked(item, unit, value, position);
            }

            @Override
            public void onSaveItem(@NonNull InputItem item, float neutralValue, int position) {
                timeListener.onSaveItem(item, neutralValue, position);
            }
        };
    }

    private void onMain(Runnable change) {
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

    /** refresh: the goal's own progress replaces the one shown (after the goals screen). */
    public void setTrackGoal(TrackedGoal goal, boolean refresh) {
        onMain(() -> {
            if (this.goal == null || refresh) {
                progress = goal.getProgress();
            }
            this.goal = goal;
            notifyItemChanged(1);
        });
    }

    public void setGoalType(EMBGoalType goalType, String goalName) {
        onMain(() -> {
            this.goalName = goalName;
            notifyItemChanged(1);
        });
    }

    public void updateGoal(float hoursSlept) {
        onMain(() -> {
            progress = hoursSlept;
            notifyItemChanged(1);
        });
    }

    public void setScaleItems(List<ScaleItem> scaleItems) {
        onMain(() -> {
            this.scaleItems = scaleItems;
            notifyDataSetChanged();
        });
    }

    public void setTimeToBed(String timeToBed) {
        onMain(() -> {
            this.timeToBed = timeToBed;
            notifyDataSetChanged();
        });
    }

    /** Rows of the entry's values; an unset value shows as empty. */
    public void setSleepEntry(EMBSleepDayEntry entry) {
        onMain(() -> {
            if (entry.hours == null) entry.hours = 0f;
            if (entry.wakeUps == null) entry.wakeUps = 0;
            if (entry.quality == null) entry.quality = 0;
            this.entry = entry;
            rows.clear();
            rows.add(new InputSleep(entry, InputSleep.INDEX_HOURS_SLEPT));
            rows.add(new InputSleep(entry, InputSleep.INDEX_TIMES_WOKE_UP));
            rows.add(new InputSleep(entry, InputSleep.INDEX_QUALITY_SLEEP));
            timeToBed = entry.timeToBed;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return entry == null ? 2 : 2 + rows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = position == 0 ? DAY : position == 1 ? GOAL : position == 2 ? HOURS : position < 5 ? VALUE : TIME_TO_BED;
        // Holders take read-only when made: a change of it makes new ones.
        return type * 2 + (readOnly ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType / 2) {
            case DAY:
                return DayHeader.holder(parent);
            case GOAL:
                return new GoalViewHolder(GoalViewHolder.row(parent), goalListener);
            case HOURS:
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, hoursListener, unitSystem, false);
            case VALUE:
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, inputListener, unitSystem, false);
            default:
                DateView view = new DateView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DateViewHolder(view, dateListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            DayHeader.bind(holder, day, days);
        } else if (position == 1) {
            ((GoalViewHolder) holder).bind(goal, goalName, progress, inputHelper, readOnly);
        } else if (position < 5) {
            InputSleep row = rows.get(position - 2);
            TimeInputItemHolder input = (TimeInputItemHolder) holder;
            input.bind(row);
            if (row.getField() == InputSleep.INDEX_QUALITY_SLEEP) {
                for (ScaleItem item : scaleItems) {
                    if (item.getValue() == (int) row.value()) {
                        input.value.setText(item.getName());
                    }
                }
            }
        } else {
            ((DateViewHolder) holder).bind(timeToBed, readOnly);
        }
    }

    /** The "Day n of N" row the track lists start with. */
    static final class DayHeader {
        private DayHeader() {
        }

        static RecyclerView.ViewHolder holder(ViewGroup parent) {
            TextView text = new TextView(parent.getContext());
            text.setId(R.id.track_day_header);
            text.setPadding(32, 24, 32, 24);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        static void bind(RecyclerView.ViewHolder holder, int day, int days) {
            TextView text = (TextView) holder.itemView;
            text.setText(text.getContext().getString(R.string.track_day_of, day, days));
        }
    }
}
