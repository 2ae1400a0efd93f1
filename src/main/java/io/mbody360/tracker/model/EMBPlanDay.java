/*
 * Day ranges of a plan and the notes attached to each range. update, called from EMBPlan.update
 * within its transaction, upserts every downloaded range by server id, then upserts that range's
 * notes, linking each to the range's local id and to a note section found by server id. notes
 * reads a range's notes back by the range id.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.DayNoteWithPlanDayAndNoteSection;
import io.mbody360.tracker.db.entity.relations.PlanDayWithPlan;
import java.util.List;

/** A range of plan days (minDay..maxDay) sharing the same notes. */
@Entity(tableName = "EMBPlanDay")
public class EMBPlanDay extends EMBEntity {
    public Long planId;
    @ColumnInfo(name = "minDay")
    public Integer fromDayNumber;
    @ColumnInfo(name = "maxDay")
    public Integer toDayNumber;
    public Integer dayOverhang;

    public List<DayNoteWithPlanDayAndNoteSection> notes(MBodyDatabase db) {
        return db.embPlanDayDao().getNotesForDayId(id);
    }

    /** Upserts the plan's day ranges and their notes, matched by server id. */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Day> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.Day item : items) {
            PlanDayWithPlan existing = db.embPlanDayDao().getByServerId(item.id);
            EMBPlanDay day = existing != null ? existing.getPlanDay() : new EMBPlanDay();
            day.serverId = item.id;
            day.planId = plan.id;
            day.name = item.name;
            day.fromDayNumber = item.fromDay;
            day.toDayNumber = item.toDay;
            day.dayOverhang = item.dayOverhang;
            // The range must be saved before its notes: for a new range this save is what sets
            // day.id, which each note's planDayId takes.
            day.save(db);
            // A range without notes is still stored and keeps its earlier notes; notes missing
            // from a later download are kept as well.
            if (item.notes == null) {
                continue;
            }
            for (PlanModel.Note note : item.notes) {
                DayNoteWithPlanDayAndNoteSection old = db.embDayNoteDao().getByServerId(note.id);
                EMBDayNote dayNote = old != null ? old.getDayNote() : new EMBDayNote();
                EMBNoteSection section = db.embNoteSectionDao().getByServerId(note.sectionId);
                dayNote.serverId = note.id;
                dayNote.planDayId = day.id;
                // An unknown section server id leaves sectionId null instead of failing, so
                // configuration sections should be stored before the plan.
                dayNote.sectionId = section != null ? section.id : null;
                dayNote.text = note.text;
                dayNote.position = note.position;
                dayNote.save(db);
            }
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDayDao().insertEntity(this);
        } else {
            db.embPlanDayDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlanDayDao().deleteEntity(this);
    }
}
