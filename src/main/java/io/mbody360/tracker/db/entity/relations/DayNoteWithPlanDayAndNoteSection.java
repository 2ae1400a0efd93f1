/*
 * Bundles a day note with the plan day and note section Room looks up by the note's planDayId and
 * sectionId, each compared with the other table's id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.mbody360.tracker.model.EMBDayNote;
import io.mbody360.tracker.model.EMBNoteSection;
import io.mbody360.tracker.model.EMBPlanDay;

/** A plan day note with its plan day (may be null) and its note section. */
public class DayNoteWithPlanDayAndNoteSection {
    @Embedded
    public EMBDayNote dayNote;
    @Relation(parentColumn = "planDayId", entityColumn = "id")
    public EMBPlanDay planDay;
    @Relation(parentColumn = "sectionId", entityColumn = "id")
    public EMBNoteSection section;

    /**
     * Takes all three parts, so code can also put one together by hand; no part is checked for
     * null here.
     */
    public DayNoteWithPlanDayAndNoteSection(EMBDayNote dayNote, EMBPlanDay planDay, EMBNoteSection section) {
        this.dayNote = dayNote;
        this.planDay = planDay;
        this.section = section;
    }

    public EMBDayNote getDayNote() {
        return dayNote;
    }

    public EMBPlanDay getPlanDay() {
        return planDay;
    }

    public EMBNoteSection getSection() {
        return section;
    }
}
