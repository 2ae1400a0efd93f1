/*
 * Plain Room entity outside the EMBEntity hierarchy, holding one mood value per track day, with no
 * save or delete of its own.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The mood of a track day (EMBTrackDao.getMoodDailyProgressUpTo). */
@Entity(tableName = "EMBMoodDayEntry")
public class EMBMoodDayEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long id;
    public Long trackId;
    public Integer dayNumber;
    public Integer mood;
}
