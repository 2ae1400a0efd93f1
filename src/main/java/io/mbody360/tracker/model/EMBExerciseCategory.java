/*
 * Room row for an exercise category. update() rebuilds categories and exercises from a server list
 * inside one transaction. Each category is saved first so its new local id can go into its
 * exercises. Finally the list's timestamp is stored under "exercise_categories".
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

/** An exercise category of the configuration; its exercises point to it by local id. */
@Entity(tableName = "emb_exercise_category")
public class EMBExerciseCategory extends EMBEntity {

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Exercises are deleted one by one, before the categories are cleared, because each
            // one points at a category local id that the rebuild replaces.
            for (EMBExercise old : db.embExerciseDao().getAll()) {
                old.delete(db);
            }
            db.embExerciseCategoryDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBExerciseCategory category = new EMBExerciseCategory();
                item.fill(category);
                category.save(db);
                // A category whose exercises list is null is stored with no exercises.
                if (item.exercises != null) {
                    for (ConfigurationLists.Item child : item.exercises) {
                        EMBExercise exercise = new EMBExercise();
                        child.fill(exercise);
                        exercise.classTag = child.classTag;
                        exercise.offIconName = child.offIcon;
                        exercise.onIconName = child.onIcon;
                        // Takes the local id that category.save() has just set. The classTag
                        // copied above is what saveMinutes looks exercises up by.
                        exercise.exerciseCategoryForeignId = category.id;
                        exercise.save(db);
                    }
                }
            }
            EMBConfigurationListVersion.store(db, "exercise_categories", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embExerciseCategoryDao().insertEntity(this);
        } else {
            db.embExerciseCategoryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embExerciseCategoryDao().deleteEntity(this);
    }
}
