/*
 * Stores a downloaded plan's recommended medications and their links to times of day. update
 * reuses or creates each medication by server id, clears its flags and saves it, so model.id is
 * set. Then, for each time-of-day server id, it upserts a link row that points at the local
 * medication and time-of-day rows.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithTimeOfDay;
import java.util.List;

@Entity(tableName = "EMBRecommendedMedication")
public class EMBRecommendedMedication extends EMBEntity {
    public Long planId;
    public boolean deleted;
    public boolean disabled;
    public String description;

    public static RecommendedMedicationWithPlan getById(MBodyDatabase db, long id) {
        return db.embRecommendedMedicationDao().getById(id);
    }

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.RecommendedMedication> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.RecommendedMedication item : items) {
            RecommendedMedicationWithPlan rel = db.embRecommendedMedicationDao().getByServerId(item.id);
            EMBRecommendedMedication existing = rel != null ? rel.getEntry() : null;
            EMBRecommendedMedication model = existing != null ? existing : new EMBRecommendedMedication();
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            model.description = item.description;
            // Being present in the download clears both flags, even on a row that was marked
            // deleted or disabled before.
            model.deleted = false;
            model.disabled = false;
            model.save(db);
            if (item.timesOfDay != null) {
                for (String timeOfDayId : item.timesOfDay) {
                    EMBMedicationTimeOfDay timeOfDay = db.embMedicationTimeOfDayDao().getByServerId(timeOfDayId);
                    // The link's server id joins the two server ids; for example, medication "m1"
                    // and time "t2" give "m1/t2". A later download therefore finds and updates the
                    // same link instead of adding another.
                    String linkId = item.id + "/" + timeOfDayId;
                    RecommendedMedicationWithTimeOfDay old = db.embRecommendedMedicationTimeOfDayDao().getByServerId(linkId);
                    EMBRecommendedMedicationTimeOfDay link = old != null ? old.getEntry() : new EMBRecommendedMedicationTimeOfDay();
                    link.serverId = linkId;
                    // This uses the local id set by the save above, which is why the medication is
                    // saved before its links.
                    link.recommendedMedicationId = model.id;
                    // When no time of day is stored under that server id, the link is still saved,
                    // with a null timeOfDayId. Links for times dropped from the download are left
                    // in place.
                    link.timeOfDayId = timeOfDay != null ? timeOfDay.id : null;
                    link.save(db);
                }
            }
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embRecommendedMedicationDao().insertEntity(this);
        } else {
            db.embRecommendedMedicationDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embRecommendedMedicationDao().deleteEntity(this);
    }
}
