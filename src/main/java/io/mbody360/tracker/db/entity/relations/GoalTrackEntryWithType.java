/*
 * Attaches to a goal track entry the goal type whose id matches the entry's goalTypeId, so the
 * type is read in the same load; goalType is null without a match.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.model.EMBGoalType;

/** An EMBGoalTrackEntry with goalType, as Room loads it. */
public class GoalTrackEntryWithType {
    @Embedded
    public EMBGoalTrackEntry entry;
    @Relation(parentColumn = "goalTypeId", entityColumn = "id")
    public EMBGoalType goalType;

    public EMBGoalTrackEntry getEntry() {
        return entry;
    }

    public EMBGoalType getGoalType() {
        return goalType;
    }
}
