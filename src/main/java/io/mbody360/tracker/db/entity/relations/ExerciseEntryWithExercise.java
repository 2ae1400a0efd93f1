/*
 * Joins an exercise day entry to the exercise whose id equals its exerciseId, so the exercise's
 * details come with the entry; exercise is null without a match.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;

/** An EMBExerciseDayEntry with exercise, as Room loads it. */
public class ExerciseEntryWithExercise {
    @Embedded
    public EMBExerciseDayEntry entry;
    @Relation(parentColumn = "exerciseId", entityColumn = "id")
    public EMBExercise exercise;

    public EMBExerciseDayEntry getEntry() {
        return entry;
    }

    public EMBExercise getExercise() {
        return exercise;
    }
}
