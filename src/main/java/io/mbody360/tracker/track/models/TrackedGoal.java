/*
 * Bundles a goal type with its target, the day's progress and the plan day so that they can pass
 * through a Parcel, and only the running fast's seconds can change after construction. A null goal
 * type is allowed: goalName then gives an empty string and isFasting gives false. Parceling writes
 * a presence flag, then the type's fields, then the numbers, and CREATOR reads them back in that
 * exact order.
 */
package io.mbody360.tracker.track.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.mbody360.tracker.model.EMBGoalType;

/**
 * A goal of a track day: its type, the value set for the track (GoalsActivity) and the progress
 * made that day. Fasting goals are in minutes; countSecondsGo is the running fast's seconds.
 */
public class TrackedGoal implements Parcelable {

    private final EMBGoalType goalType;
    private final float goalValue;
    private final float progress;
    private final int currentPlanDayNumber;
    /**
     * Not a constructor argument, so it stays at 0 until setCountSecondsGo or unparceling sets it.
     */
    private int countSecondsGo;

    public TrackedGoal(EMBGoalType goalType, float goalValue, float progress, int currentPlanDayNumber) {
        this.goalType = goalType;
        this.goalValue = goalValue;
        this.progress = progress;
        this.currentPlanDayNumber = currentPlanDayNumber;
    }

    public EMBGoalType goalType() {
        return goalType;
    }

    public String goalName() {
        return goalType != null ? goalType.name : "";
    }

    public float getGoalValue() {
        return goalValue;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isFasting() {
        return goalType != null && goalType.isFasting();
    }

    public int getCurrentPlanDayNumber() {
        return currentPlanDayNumber;
    }

    public int getCountSecondsGo() {
        return countSecondsGo;
    }

    public void setCountSecondsGo(int countSecondsGo) {
        this.countSecondsGo = countSecondsGo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 1 or 0 marks whether the type follows; without it the reader could not tell a missing
        // type from the type's first field.
        dest.writeInt(goalType != null ? 1 : 0);
        if (goalType != null) {
            // writeValue tags the value with its type, so a null id survives the round trip, and
            // the reader casts it back to Long.
            dest.writeValue(goalType.id);
            dest.writeString(goalType.serverId);
            dest.writeString(goalType.name);
            dest.writeString(goalType.tags);
            dest.writeString(goalType.classTag);
            dest.writeInt(goalType.inputType);
            // Only these seven fields of the type are written; any other field of a restored type
            // keeps whatever new EMBGoalType() gives it.
            dest.writeInt(goalType.isFavourite ? 1 : 0);
        }
        dest.writeFloat(goalValue);
        dest.writeFloat(progress);
        dest.writeInt(currentPlanDayNumber);
        dest.writeInt(countSecondsGo);
    }

    public static final Creator<TrackedGoal> CREATOR = new Creator<TrackedGoal>() {
        @Override
        public TrackedGoal createFromParcel(Parcel in) {
            EMBGoalType type = null;
            if (in.readInt() == 1) {
                type = new EMBGoalType();
                type.id = (Long) in.readValue(Long.class.getClassLoader());
                type.serverId = in.readString();
                type.name = in.readString();
                type.tags = in.readString();
                type.classTag = in.readString();
                type.inputType = in.readInt();
                type.isFavourite = in.readInt() == 1;
            }
            // Arguments are evaluated left to right, so the two floats land as goalValue and then
            // progress, matching the write order.
            TrackedGoal goal = new TrackedGoal(type, in.readFloat(), in.readFloat(), in.readInt());
            goal.countSecondsGo = in.readInt();
            return goal;
        }

        @Override
        public TrackedGoal[] newArray(int size) {
            return new TrackedGoal[size];
        }
    };
}
