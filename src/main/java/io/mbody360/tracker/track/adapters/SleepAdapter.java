/*
 * Builds the sleep list. Position 0 is the day header and 1 the goal; once setSleepEntry has run,
 * positions 2 to 4 hold inputs for hours slept, wake-ups and quality, and position 5 holds time to
 * bed. Every setter goes through onMain from TrackDayAdapter, so a caller on any thread gets its
 * state change and notify run on the main thread. The goal row shows a separate progress value,
 * which updateGoal sets directly and setTrackGoal replaces only for the first goal or on refresh.
 */
package io.mbody360.tracker.track.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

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
 * times woke up, quality and time to bed.
 */
public class SleepAdapter extends TrackDayAdapter {

    /**
     * Row kinds passed to viewType. HOURS and VALUE both build time inputs, but with different
     * listeners.
     */
    private static final int DAY = 0, GOAL = 1, HOURS = 2, VALUE = 3, TIME_TO_BED = 4;

    private final EMBUnitSystem unitSystem;
    private final InputHelper inputHelper;
    private final GoalViewHolder.EmptyClickListener goalListener;
    private final DateViewHolder.DateViewListener dateListener;
    private final BaseItemHolder.InputActionListener<InputSleep> inputListener;
    private final BaseItemHolder.InputActionListener<InputItem> hoursListener;

    private TrackedGoal goal;
    private String goalName;
    private float progress;
    private EMBSleepDayEntry entry;
    private final List<InputSleep> rows = new ArrayList<>();
    private String timeToBed;
    /**
     * Holds the names of the quality levels. It stays empty until setScaleItems, and while empty
     * the quality row keeps the text bind gave it.
     */
    private List<ScaleItem> scaleItems = new ArrayList<>();

    public SleepAdapter(EMBUnitSystem unitSystem, InputHelper inputHelper, GoalViewHolder.EmptyClickListener goalListener,
                        DateViewHolder.DateViewListener dateListener, BaseItemHolder.InputActionListener<InputSleep> inputListener,
                        TimeInputItemHolder.InputActionListener timeListener, UrlCreator urlCreator) {
        this.unitSystem = unitSystem;
        this.inputHelper = inputHelper;
        this.goalListener = goalListener;
        this.dateListener = dateListener;
        this.inputListener = inputListener;
        // The hours row needs a listener typed on InputItem; this one forwards both calls to
        // timeListener unchanged.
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

    /** refresh: the goal's own progress replaces the one shown (after the goals screen). */
    public void setTrackGoal(TrackedGoal goal, boolean refresh) {
        onMain(() -> {
            // The shown progress survives goal updates unless this is the first goal or refresh is
            // set. After updateGoal(7.5), a later call with refresh false still shows 7.5.
            if (this.goal == null || refresh) {
                progress = goal.getProgress();
            }
            this.goal = goal;
            // Position 1 is the goal row.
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
            // Null values become zero before the rows are built; the writes go into the given
            // entry object itself.
            if (entry.hours == null) entry.hours = 0f;
            if (entry.wakeUps == null) entry.wakeUps = 0;
            if (entry.quality == null) entry.quality = 0;
            this.entry = entry;
            rows.clear();
            // The rows keep this order because onBindViewHolder maps position 2 to hours, 3 to
            // wake-ups and 4 to quality by index.
            rows.add(new InputSleep(entry, InputSleep.INDEX_HOURS_SLEPT));
            rows.add(new InputSleep(entry, InputSleep.INDEX_TIMES_WOKE_UP));
            rows.add(new InputSleep(entry, InputSleep.INDEX_QUALITY_SLEEP));
            // The entry's time to bed replaces any value set earlier through setTimeToBed.
            timeToBed = entry.timeToBed;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Two rows exist before an entry is set. After that the count is 2 + 3 input rows + 1
        // time-to-bed row = 6.
        return entry == null ? 2 : 2 + rows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 3 and 4 map to VALUE and 5 to TIME_TO_BED. The result then passes through
        // viewType, which adds the read-only bit.
        int type = position == 0 ? DAY : position == 1 ? GOAL : position == 2 ? HOURS : position < 5 ? VALUE : TIME_TO_BED;
        return viewType(type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType / 2) {
            case DAY:
                return dayHolder(parent);
            case GOAL:
                return new GoalViewHolder(GoalViewHolder.row(parent), goalListener);
            case HOURS:
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, hoursListener, unitSystem, false);
            case VALUE:
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, inputListener, unitSystem, false);
            default:
                // The time-to-bed row is a DateView built in code, full width with wrapping
                // height.
                DateView view = new DateView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DateViewHolder(view, dateListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindDay(holder);
        } else if (position == 1) {
            ((GoalViewHolder) holder).bind(goal, goalName, progress, inputHelper, readOnly);
        } else if (position < 5) {
            // Input rows start at position 2, so position 2 reads rows[0] (hours) and position 4
            // reads rows[2] (quality).
            InputSleep row = rows.get(position - 2);
            TimeInputItemHolder input = (TimeInputItemHolder) holder;
            input.bind(row);
            if (row.getField() == InputSleep.INDEX_QUALITY_SLEEP) {
                for (ScaleItem item : scaleItems) {
                    // The row's value is cut to an int before the comparison, so 2.0 matches the
                    // scale item with value 2. With no match the text from bind stays; when
                    // several match, the last one wins.
                    if (item.getValue() == (int) row.value()) {
                        input.value.setText(item.getName());
                    }
                }
            }
        } else {
            ((DateViewHolder) holder).bind(timeToBed, readOnly);
        }
    }
}
