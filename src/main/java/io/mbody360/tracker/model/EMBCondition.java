/*
 * Room row for one condition. conditionCategoryForeignId holds its category's server id as a
 * string, not a local id. save() inserts or updates by id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_condition")
public class EMBCondition extends EMBEntity {
    public String conditionCategoryForeignId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embConditionDao().insertEntity(this);
        } else {
            db.embConditionDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embConditionDao().deleteEntity(this);
    }
}
