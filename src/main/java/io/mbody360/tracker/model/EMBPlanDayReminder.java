/*
 * Reminders of a plan for given days, each with a time text and a message. update, called by
 * EMBPlan.update inside its transaction, upserts each downloaded reminder by server id under the
 * plan's local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import java.util.List;

@Entity(tableName = "EMBPlanDayReminder")
public class EMBPlanDayReminder extends EMBEntity {
    public Long planId;
    public Integer day;
    public String time;
    public String message;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Reminder> items) {
        // A null list changes nothing, and stored reminders missing from the list are kept.
        if (items == null) {
            return;
        }
        for (PlanModel.Reminder item : items) {
            // Here the DAO returns the entity itself rather than a relation; null means no
            // reminder has this server id yet, so a new one is inserted.
            EMBPlanDayReminder existing = db.embPlanDayReminderDao().getByServerId(item.id);
            EMBPlanDayReminder model = existing != null ? existing : new EMBPlanDayReminder();
            model.serverId = item.id;
            model.planId = plan.id;
            model.day = item.day;
            model.time = item.time;
            model.message = item.message;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDayReminderDao().insertEntity(this);
        } else {
            db.embPlanDayReminderDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlanDayReminderDao().deleteEntity(this);
    }
}
