/*
 * Pain index scale steps of a plan, each with a position and a value. update is called by
 * EMBPlan.update inside its transaction and upserts the plan's downloaded items one by one by
 * server id.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PainIndexScaleWithPlan;
import java.util.List;

@Entity(tableName = "EMBPainIndexScale")
public class EMBPainIndexScale extends EMBEntity {
    public Long planId;
    public Integer position;
    public Integer value;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.PainIndex> items) {
        // A null list leaves the stored rows untouched, and rows whose server id is absent from
        // the list are never removed either.
        if (items == null) {
            return;
        }
        for (PlanModel.PainIndex item : items) {
            PainIndexScaleWithPlan rel = db.embPainIndexScaleDao().getByServerId(item.id);
            EMBPainIndexScale existing = rel != null ? rel.getPainIndex() : null;
            // Reusing the stored entity keeps its id, so save updates that row; a new entity has
            // no id and is inserted.
            EMBPainIndexScale model = existing != null ? existing : new EMBPainIndexScale();
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            model.position = item.position;
            model.value = item.value;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPainIndexScaleDao().insertEntity(this);
        } else {
            db.embPainIndexScaleDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPainIndexScaleDao().deleteEntity(this);
    }
}
