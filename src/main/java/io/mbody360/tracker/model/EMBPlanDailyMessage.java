/*
 * Messages of a plan for given days, each with a message type and text. update, run by
 * EMBPlan.update inside its transaction, upserts the downloaded messages by server id and points
 * each at the plan's local id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDailyMessageWithPlan;
import java.util.List;

@Entity(tableName = "EMBPlanDailyMessage")
public class EMBPlanDailyMessage extends EMBEntity {
    public Long planId;
    public Integer day;
    public Integer messageType;
    public String message;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.DailyMessage> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.DailyMessage item : items) {
            PlanDailyMessageWithPlan rel = db.embPlanDailyMessageDao().getByServerId(item.id);
            // The DAO returns a relation wrapper or null; getMessage unwraps the stored entity so
            // its id is reused and save updates rather than duplicates.
            EMBPlanDailyMessage existing = rel != null ? rel.getMessage() : null;
            EMBPlanDailyMessage model = existing != null ? existing : new EMBPlanDailyMessage();
            model.serverId = item.id;
            // plan.id is the local key EMBPlan.update has just saved, so it is set before this
            // runs.
            model.planId = plan.id;
            model.day = item.day;
            model.messageType = item.messageType;
            model.message = item.message;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDailyMessageDao().insertEntity(this);
        } else {
            db.embPlanDailyMessageDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlanDailyMessageDao().deleteEntity(this);
    }
}
