/*
 * Room row for one exercise. exerciseCategoryForeignId holds its category's local id, and the row
 * carries on and off icon names. save() inserts or updates by id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_exercise")
public class EMBExercise extends EMBEntity {
    public String classTag;
    public Long exerciseCategoryForeignId;
    public String offIconName;
    public String onIconName;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embExerciseDao().insertEntity(this);
        } else {
            db.embExerciseDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embExerciseDao().deleteEntity(this);
    }
}
