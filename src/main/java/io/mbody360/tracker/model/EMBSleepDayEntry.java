/*
 * Room row holding one sleep record for a day of a track. save inserts it when id is null and
 * keeps the generated key, otherwise it updates the row; delete removes it through the same DAO.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "EMBSleepDayEntry")
public class EMBSleepDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public Long startSleep;
    public Long endSleep;
    public Float hours;
    public Integer wakeUps;
    public Integer quality;
    public String timeToBed;
    public boolean syncNeeded;
    public Long clientId;

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embSleepDayEntryDao().insertEntity(this);
        } else {
            db.embSleepDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embSleepDayEntryDao().deleteEntity(this);
    }
}
