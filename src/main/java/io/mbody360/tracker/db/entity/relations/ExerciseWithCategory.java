/*
 * Joins an exercise to its category by matching exerciseCategoryForeignId against the category's
 * id; Room leaves category null when no category row matches.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseCategory;

/** An EMBExercise with category, as Room loads it. */
public class ExerciseWithCategory {
    @Embedded
    public EMBExercise exercise;
    @Relation(parentColumn = "exerciseCategoryForeignId", entityColumn = "id")
    public EMBExerciseCategory category;

    public EMBExercise getExercise() {
        return exercise;
    }

    public EMBExerciseCategory getCategory() {
        return category;
    }
}
