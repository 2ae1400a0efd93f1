/*
 * Immutable pair of a plan day number and the plan's length that can travel in a Parcel;
 * writeToParcel and CREATOR must keep the same field order.
 */
package io.mbody360.tracker.track.models;

import android.os.Parcel;
import android.os.Parcelable;

/** One page of the Track tab: a day number of the plan and the plan's length. */
public class TrackDay implements Parcelable {

    private final int number;
    private final int planDays;

    public TrackDay(int number, int planDays) {
        this.number = number;
        this.planDays = planDays;
    }

    public int number() {
        return number;
    }

    public int planDays() {
        return planDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeInt(planDays);
    }

    public static final Creator<TrackDay> CREATOR = new Creator<TrackDay>() {
        @Override
        public TrackDay createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt is number and the
            // second is planDays; TrackDay(3, 21) comes back as 3 and 21.
            return new TrackDay(in.readInt(), in.readInt());
        }

        @Override
        public TrackDay[] newArray(int size) {
            return new TrackDay[size];
        }
    };
}
