/*
 * Lays out the movement list as three fixed rows at positions 0 to 2 (day header, goal,
 * wearables), followed by one time input per exercise value. View types go through
 * TrackDayAdapter.viewType, which doubles the row kind and adds the read-only flag, so
 * onCreateViewHolder halves the type back. Exercise edits go through updateExercise, which swaps
 * in a new entry and redraws both that exercise row and the goal row. The goal row's progress is
 * the sum of all exercise values at bind time.
 */
package io.mbody360.tracker.track.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.model.EMBExerciseDayEntry;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.models.ExerciseValue;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.others.GoalViewHolder;
import io.mbody360.tracker.ui.adapters.BaseItemHolder;
import io.mbody360.tracker.ui.adapters.FitnessDevicesHolder;
import io.mbody360.tracker.ui.adapters.TimeInputItemHolder;
import io.mbody360.tracker.ui.other.InputHelper;

/**
 * The movement screen's rows: the day, the goal (progress: the minutes of the day's exercises), the
 * wearables, then one row an exercise. Called on the main thread.
 */
public class MovementAdapter extends TrackDayAdapter {

    /**
     * Row kinds. The first three equal the positions of the fixed rows, so getItemViewType can
     * pass a fixed position straight through as its kind.
     */
    private static final int DAY = 0, GOAL = 1, DEVICES = 2, EXERCISE = 3;
    /** Rows before the first exercise. */
    private static final int FIRST_EXERCISE = 3;

    private final EMBUnitSystem unitSystem;
    private final InputHelper inputHelper;
    private final BaseItemHolder.InputActionListener<ExerciseValue> listener;
    private final GoalViewHolder.EmptyClickListener goalListener;
    private final FitnessDevicesHolder.FitnessDevicesListener devicesListener;

    private TrackedGoal goal;
    private String goalName;
    private boolean fitbitOn, googleFitOn, googleFitLoading;
    private List<ExerciseValue> items = new ArrayList<>();

    public MovementAdapter(EMBUnitSystem unitSystem, InputHelper inputHelper, Picasso picasso,
                           BaseItemHolder.InputActionListener<ExerciseValue> listener, GoalViewHolder.EmptyClickListener goalListener,
                           FitnessDevicesHolder.FitnessDevicesListener devicesListener, UrlCreator urlCreator) {
        this.unitSystem = unitSystem;
        this.inputHelper = inputHelper;
        this.listener = listener;
        this.goalListener = goalListener;
        this.devicesListener = devicesListener;
    }

    public void setItems(List<ExerciseValue> items) {
        // Copies the list, so updateExercise's set calls change only the adapter's copy; getItems
        // returns that copy itself.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<ExerciseValue> getItems() {
        return items;
    }

    /** The row at position now holds value (a new item: the one given stays as it was). */
    public void updateExercise(int value, int position) {
        // Adapter positions include the three fixed rows, so position 3 maps to items index 0 and
        // position 5 to index 2.
        ExerciseValue item = items.get(position - FIRST_EXERCISE);
        EMBExerciseDayEntry old = item.dayEntry();
        // Only the fields copied below carry over; any other field of EMBExerciseDayEntry keeps
        // its default in the new entry.
        EMBExerciseDayEntry entry = new EMBExerciseDayEntry();
        entry.id = old.id;
        entry.serverId = old.serverId;
        entry.trackId = old.trackId;
        entry.dayNumber = old.dayNumber;
        entry.exerciseId = old.exerciseId;
        entry.sync = old.sync;
        entry.minutes = value;
        items.set(position - FIRST_EXERCISE, ExerciseValue.create(item.condition(), entry));
        notifyItemChanged(position);
        // The goal row sums all items when bound, so it must redraw after any change of minutes.
        notifyItemChanged(GOAL);
    }

    public void setTrackGoal(TrackedGoal goal) {
        this.goal = goal;
        notifyItemChanged(GOAL);
    }

    public void setGoalType(EMBGoalType goalType, String goalName) {
        this.goalName = goalName;
        notifyItemChanged(GOAL);
    }

    /** TrackMovementActivity's name for setDayNumber. */
    public void setTrackDay(int day, int days) {
        setDayNumber(day, days);
    }

    public void setGFitLoading(boolean loading) {
        googleFitLoading = loading;
        notifyItemChanged(DEVICES);
    }

    public void setGFitFitnessDevicesStatus(boolean on) {
        // No notify here: the new status shows on the devices row's next bind, for example after
        // setGFitLoading.
        googleFitOn = on;
    }

    public void setFitbitFitnessDevicesStatus(boolean on) {
        fitbitOn = on;
    }

    @Override
    public int getItemCount() {
        // There are never fewer than three rows; with no exercises the list still shows the day,
        // goal and devices rows.
        return FIRST_EXERCISE + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 gives kind GOAL and position 7 gives EXERCISE. With readOnly on, GOAL becomes
        // view type 1*2+1 = 3.
        int type = position < FIRST_EXERCISE ? position : EXERCISE;
        return viewType(type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Integer halving drops the read-only bit, so types 2 and 3 both select GOAL. The holder
        // is still built with the current readOnly.
        switch (viewType / 2) {
            case DAY:
                return dayHolder(parent);
            case GOAL:
                return new GoalViewHolder(GoalViewHolder.row(parent), goalListener);
            case DEVICES:
                return new FitnessDevicesHolder(FitnessDevicesHolder.row(parent), devicesListener);
            default:
                return new TimeInputItemHolder(TimeInputItemHolder.row(parent), readOnly, inputHelper, listener, unitSystem, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == DAY) {
            bindDay(holder);
        } else if (position == GOAL) {
            // Progress is recomputed from every item's value on each bind rather than stored.
            float minutes = 0;
            for (ExerciseValue item : items) {
                minutes += item.value();
            }
            ((GoalViewHolder) holder).bind(goal, goalName, minutes, inputHelper, readOnly);
        } else if (position == DEVICES) {
            ((FitnessDevicesHolder) holder).bind(fitbitOn, googleFitOn, googleFitLoading, readOnly);
        } else {
            ((TimeInputItemHolder) holder).bind(items.get(position - FIRST_EXERCISE));
        }
    }
}
