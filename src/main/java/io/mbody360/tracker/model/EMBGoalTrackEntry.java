/*
 * Room entity holding one float value per goal type for a track; save inserts while the entity has
 * no id, takes the DAO's returned id and updates afterwards, and delete removes the row through
 * the same DAO.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_goal_track_entry")
public class EMBGoalTrackEntry extends EMBEntity {
    public Long trackId;
    public Long goalTypeId;
    public float value;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embGoalTrackEntryDao().insertEntity(this);
        } else {
            db.embGoalTrackEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embGoalTrackEntryDao().deleteEntity(this);
    }
}
