/*
 * Room entity for one day's fast within a track, keyed by track and day number, with start and end
 * kept as text; save inserts while id is null and updates after.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;

/** Start and end of the fast of a track day, written in FASTING_DATE_FORMAT. */
@Entity(tableName = "emb_fasting_day_entry")
public class EMBIntermittentFastingDayEntry extends EMBEntity {
    public Long trackId;
    public Integer dayNumber;
    public String dateStarted;
    public String dateEnded;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    /**
     * HH is the 24-hour hour and there are no seconds, so stored times have minute precision.
     */
    public static final String FASTING_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embFastingDayEntryDao().insertEntity(this);
        } else {
            db.embFastingDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embFastingDayEntryDao().deleteEntity(this);
    }
}
