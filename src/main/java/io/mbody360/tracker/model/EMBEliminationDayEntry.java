/*
 * Room row for a track day's elimination count, also offered as an input item. As an InputItem it
 * gives a dimensionless integer input whose value is times, labelled by name, with the
 * "elimination" icon, no dialog and no summary. save() inserts or updates by id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.ui.adapters.InputItem;

/** How many times the client eliminated on a track day, and the stool quality. */
@Entity(tableName = "emb_elimination_day_entry")
public class EMBEliminationDayEntry extends EMBEntity implements InputItem {
    public Long trackId;
    public Integer dayNumber;
    /**
     * A primitive int, so a new entry starts at 0 and reads as having no value.
     */
    public int times;
    public Long stoolQualityId;
    public Integer sync;
    public Long stampedId;
    public Long syncedId;

    @Override
    public String iconName() {
        return "elimination";
    }

    @Override
    public String label() {
        return name;
    }

    @Override
    public boolean isDialogTracking() {
        return false;
    }

    @Override
    public int inputType() {
        return EMBInputType.EMBInputTypeDimensionlessInt.number;
    }

    @Override
    public float value() {
        return times;
    }

    @Override
    public String itemTags() {
        return tags;
    }

    @Override
    public boolean hasValue() {
        // Zero counts as empty. For example, times 0 gives false and 2 gives true; a negative
        // count also gives false.
        return times > 0;
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public String summary() {
        return "";
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embEliminationDayEntryDao().insertEntity(this);
        } else {
            db.embEliminationDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embEliminationDayEntryDao().deleteEntity(this);
    }
}
