/*
 * Keeps a plan's supplements in a local Room table, one row per supplement in a downloaded plan.
 * The static update walks the plan's supplement list and reuses the stored row with the same
 * server id, or creates one. It copies the downloaded fields, turns the meal and recommended
 * medication server ids into local row ids, and saves through save, which inserts when id is null
 * and updates otherwise.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDaySupplementWithPlan;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;
import java.util.List;

@Entity(tableName = "EMBPlanDaySupplement")
public class EMBPlanDaySupplement extends EMBEntity {
    public Long planId;
    public Integer minDay;
    public Integer maxDay;
    public Long mealId;
    public Integer mealMode;
    public Long recommendedNutritionId;
    public boolean disabled;
    public String dose;

    /** Upserts one row per item of the downloaded plan, matched by server id (see EMBShopList.update). */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Supplement> items) {
        if (items == null) {
            return;
        }
        for (PlanModel.Supplement item : items) {
            PlanDaySupplementWithPlan rel = db.embPlanDaySupplementDao().getByServerId(item.id);
            // getByServerId returns a relation that wraps the row; a null relation means no row is
            // stored under this server id, so a new one is made.
            EMBPlanDaySupplement existing = rel != null ? rel.getSupplement() : null;
            EMBPlanDaySupplement model = existing != null ? existing : new EMBPlanDaySupplement();
            // update never touches disabled, so a reused row keeps its flag and a new row starts
            // as false.
            model.serverId = item.id;
            model.planId = plan.id;
            model.name = item.name;
            model.mealId = EMBPlan.localId(db.embMealDao().getByServerId(item.mealId));
            model.minDay = item.minDay;
            model.maxDay = item.maxDay;
            model.mealMode = item.mealMode;
            model.dose = item.dose;
            // The medication is found by server id among the stored recommended medications. The
            // link resolves only when those rows were saved before this call; with no stored
            // match, or no id in the download, the column is null.
            RecommendedMedicationWithPlan medication = item.recommendedMedicationId == null ? null
                    : db.embRecommendedMedicationDao().getByServerId(item.recommendedMedicationId);
            model.recommendedNutritionId = medication != null ? medication.getEntry().id : null;
            model.save(db);
        }
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDaySupplementDao().insertEntity(this);
        } else {
            db.embPlanDaySupplementDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embPlanDaySupplementDao().deleteEntity(this);
    }
}
