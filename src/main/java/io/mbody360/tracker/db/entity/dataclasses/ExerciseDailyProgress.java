package io.mbody360.tracker.db.entity.dataclasses;

/** Minutes of exercise of one track day (EMBTrackDao.getExerciseDailyProgress). */
public class ExerciseDailyProgress {
    public int dayNumber;
    public int progress;
}
