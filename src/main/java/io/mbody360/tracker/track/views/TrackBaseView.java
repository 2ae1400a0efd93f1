/*
 * Contract for a screen tracking one day's goal, receiving the track day entry, goal type and
 * name, and one tracked goal or two at once, plus read-only mode, day position and save-failure,
 * change and back signals.
 */
package io.mbody360.tracker.track.views;

import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.track.models.TrackedGoal;

public interface TrackBaseView {
    void setReadOnly(boolean readOnly);

    void setTrackEntry(TrackDayWithTrack trackEntry);

    void setDoubleTrackedGoal(TrackedGoal firstTrackedGoal, TrackedGoal secondTrackedGoal);

    void saveError();

    void notifyChange();

    void setTrackDay(int dayNumber, int pageCount);

    void setTrackedGoalType(EMBGoalType embGoalType, String goalName);

    void setTrackedGoal(TrackedGoal trackedGoal);

    void navigateBack();
}
