/*
 * Stores the videos of a downloaded plan. update skips a null list, then, for each video, reuses
 * the stored row with that server id or makes a new one. It sets the plan's local id, name, url
 * and thumbnail and saves; save inserts when id is null and updates otherwise.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.VideoWithPlan;
import java.util.List;

@Entity(tableName = "EMBVideo")
public class EMBVideo extends EMBEntity {
    public Long planId;
    public String url;
    public String thumbnail;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Video> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.Video item : items) {
            VideoWithPlan rel = db.embVideoDao().getByServerId(item.id);
            EMBVideo existing = rel != null ? rel.getVideo() : null;
            EMBVideo model = existing != null ? existing : new EMBVideo();
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            model.url = item.url;
            model.thumbnail = item.thumbnail;
            // Videos missing from the download keep their rows, since update only inserts and
            // updates.
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embVideoDao().insertEntity(this);
        } else {
            db.embVideoDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embVideoDao().deleteEntity(this);
    }
}
