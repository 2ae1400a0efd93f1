/*
 * Room row for one numbered day of a track, tied to the track by its local key. save inserts when
 * id is null and keeps the generated key, otherwise it updates; delete removes the row through its
 * DAO.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBTrackDay")
public class EMBTrackDay {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mTrackDayId")
    public Long id;
    public String serverId;
    public Long trackId;
    public Integer dayNumber;

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embTrackDayDao().insertEntity(this);
        } else {
            db.embTrackDayDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embTrackDayDao().deleteEntity(this);
    }
}
