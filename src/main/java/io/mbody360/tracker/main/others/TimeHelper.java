package io.mbody360.tracker.main.others;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry;

/**
 * Time arithmetic and formatting for the fasting timer and its stored entries.
 */
public class TimeHelper {

    @Inject
    public TimeHelper() {
    }

    /** Seconds from started to ended, both in FASTING_DATE_FORMAT; 0 when either is missing or unreadable. */
    public long getHHmmDiffInSeconds(String started, String ended) {
        if (started == null || ended == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(EMBIntermittentFastingDayEntry.FASTING_DATE_FORMAT, Locale.US);
        try {
            Date start = format.parse(started);
            Date end = format.parse(ended);
            return Math.max(0, (end.getTime() - start.getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A moment for display, e.g. "Mar 3, 18:30". */
    public String getCustomDateFormatFromMillis(long millis) {
        return new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** 3725 gives "01:02:05". */
    public String convertSecondsToHHmmssString(float seconds) {
        long total = Math.max(0, (long) seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
    }
}
