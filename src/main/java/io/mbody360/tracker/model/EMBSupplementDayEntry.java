/*
 * Room row recording whether a plan supplement was taken with a meal on one day of a track.
 * Equality covers the track, supplement, meal, day and completed state only. Two rows that differ
 * only in id, server id, sync flag or client id therefore compare equal.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.db.MBodyDatabase;
import java.util.Objects;

@Entity(tableName = "EMBSupplementDayEntry")
public class EMBSupplementDayEntry extends EMBEntity {
    public Long trackId;
    public Long supplementId;
    public Long mealId;
    public Integer dayNumber;
    public boolean completed;
    public boolean syncNeeded;
    public Long clientId;

    /** Entries are equal when they record the same supplement, meal, day and state. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EMBSupplementDayEntry)) return false;
        EMBSupplementDayEntry other = (EMBSupplementDayEntry) o;
        return completed == other.completed && Objects.equals(trackId, other.trackId)
                && Objects.equals(supplementId, other.supplementId) && Objects.equals(mealId, other.mealId)
                && Objects.equals(dayNumber, other.dayNumber);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal entries always share a hash.
        // Changing those fields while an entry sits in a hash set hides it from lookup.
        return Objects.hash(trackId, supplementId, mealId, dayNumber, completed);
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embSupplementDayEntryDao().insertEntity(this);
        } else {
            db.embSupplementDayEntryDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embSupplementDayEntryDao().deleteEntity(this);
    }
}
