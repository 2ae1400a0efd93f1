package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Meditation and fasting times of a track day, in seconds (EMBTrackDao's daily progress queries). */
@Entity(tableName = "EMBMeditationFastingDayEntry")
public class EMBMeditationFastingDayEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long id;
    public Long trackId;
    public Integer dayNumber;
    public Long startMeditation;
    public Long endMeditation;
    public Long startFasting;
    public Long endFasting;
}
