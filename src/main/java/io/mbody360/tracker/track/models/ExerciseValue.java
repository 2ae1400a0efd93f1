/*
 * Adapts an exercise and its day entry to InputItem. create stores both objects with the
 * exercise's tags, an empty summary and both flags false. label, inputType, value, iconName and
 * hasValue are then read live from those two objects on each call.
 */
package io.mbody360.tracker.track.models;

import androidx.annotation.NonNull;

import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;
import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.ui.adapters.InputItem;

public abstract class ExerciseValue implements InputItem {

    @NonNull
    public static ExerciseValue create (@NonNull EMBExercise condition, @NonNull EMBExerciseDayEntry dayEntry) {
        return new AutoValue_ExerciseValue (condition.tags, "", false
        , false, condition, dayEntry);
    }

    @Override
    public String label() {
        return condition().name;
    }

    @Override
    public int inputType() {
        // Checks run in this order and use substring matching. Tags holding both
        // "unit_kilocalories" and "unit_steps" therefore yield kilocalories, and tags with none of
        // the three units fall back to minutes.
        if (condition().tags.contains("unit_kilocalories")) {
            return EMBInputType.EMBInputTypeKilocalories.number;
        } else if (condition().tags.contains("unit_steps")) {
            return EMBInputType.EMBInputTypeSteps.number;
        } else if (condition().tags.contains("unit_floors")) {
            return EMBInputType.EMBInputTypeFloors.number;
        } else {
            return EMBInputType.EMBInputTypeMinutes.number;
        }
    }

    @Override
    public float value() {
        // Always reads the minutes field, whatever inputType reports. intValue drops any fraction
        // before the result widens to float, and a null minutes throws NullPointerException.
        return dayEntry ().minutes.intValue();
    }

    @Override
    public String iconName() {
        return condition().offIconName;
    }

    public abstract EMBExercise condition();
    public abstract EMBExerciseDayEntry dayEntry();

    @Override
    public boolean hasValue() {
        // Zero or negative minutes count as no value.
        return dayEntry ().minutes.intValue() > 0;
    }
}
