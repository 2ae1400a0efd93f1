package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import io.mbody360.tracker.db.MBodyDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A client's run of a plan from formattedStartDate to formattedEndDate ("dd-MM-yyyy"). Its local
 * key column is mTrackId, held in id; planId is the local id (mPlanId) of its downloaded plan.
 */
@Entity(tableName = "EMBTrack")
public class EMBTrack {
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mTrackId")
    public Long id;
    public String serverId;
    public Long clientId;
    public Long planId;
    public String planServerId;
    public String planName;
    public String formattedStartDate;
    public String formattedEndDate;
    public boolean active;
    public boolean cancelled;
    /** When the track was last opened (ms). */
    public Long lastAccessed;
    /** When the track was stored (ms). */
    public Long now;

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /** The first day of the track (today when the start date can't be read). */
    public Date startDate() {
        Date start = parse(formattedStartDate);
        return start != null ? start : today();
    }

    public Date endDate(EMBPlan plan) {
        Date end = parse(formattedEndDate);
        if (end == null && plan != null) {
            end = addDays(startDate(), Math.max(plan.duration - 1, 0));
        }
        return end;
    }

    public boolean hasStarted() {
        return !today().before(startDate());
    }

    public boolean hasFinished(EMBPlan plan) {
        Date end = endDate(plan);
        return end != null && today().after(end);
    }

    /** Entries can be edited while the track is not cancelled and its last day has not passed. */
    public boolean canBeEdited() {
        return !cancelled && !hasFinished(null);
    }

    /** The day of the track that the date falls on (day 1 is the start date; 0 or less before it). */
    public int dayNumberOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return (int) Math.floor((day.getTimeInMillis() - startDate().getTime()) / 86_400_000.0 + 0.5) + 1;
    }

    /** The date of day dayNumber of the track (day 1 is the start date). */
    public Date getFinishDate(int dayNumber, EMBPlan plan) {
        return addDays(startDate(), Math.max(dayNumber - 1, 0));
    }

    public long save(MBodyDatabase db) {
        if (now == null) {
            now = System.currentTimeMillis();
        }
        if (id == null) {
            id = db.embTrackDao().insertEntity(this);
        } else {
            db.embTrackDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embTrackDao().deleteEntity(this);
    }

    /** Stores one day's activity read from Google Fit on this track (plan of duration days). */
    public void saveGoogleFitValue(MBodyDatabase db, io.mbody360.tracker.googlefit.GoogleFitValue value, int duration) {
        if (value.getDayNumber() >= 1 && value.getDayNumber() <= duration) {
            EMBExerciseDayEntry.saveMinutes(db, this, value.getDayNumber(), value.getClassTag(), value.getMinutes());
        }
    }
}
