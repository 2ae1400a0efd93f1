package io.mbody360.tracker.model;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDayWithPlan;

import java.util.List;

/**
 * A plan a track follows, as downloaded. Its local key column is mPlanId, held in id. The body
 * parameters, conditions and nutritions it tracks are kept as comma-separated server ids.
 */
@Entity(tableName = "EMBPlan")
public class EMBPlan {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mPlanId")
    public Long id;
    public String serverId;
    public String name;
    public int duration;
    public boolean hiddenMealPlan;
    public String eCommerceUrl;
    public String unavailableSupplements;
    public boolean shouldTrackIntermittentFasting;
    public boolean shouldTrackMeditation;
    public boolean shouldTrackSleep;
    public boolean shouldTrackFluids;
    public boolean shouldTrackExercise;
    public String bodyParameterIds;
    public String conditionIds;
    public String nutritionIds;

    public static EMBPlan getById(MBodyDatabase db, Long id) {
        return db.embPlanDao().getById(id);
    }

    /** The local id of a saved entity, or null for none. */
    static Long localId(EMBEntity entity) {
        return entity != null ? entity.id : null;
    }

    public static String[] ids(String joined) {
        return TextUtils.isEmpty(joined) ? new String[0] : joined.split(",");
    }

    /** True when one of the plan's body parameters is the weight (class tag "weight"). */
    public Boolean shouldTrackWeight(MBodyDatabase db) {
        for (EMBBodyParameter parameter : db.embPlanDao().getBodyParameters(ids(bodyParameterIds))) {
            if ("weight".equalsIgnoreCase(parameter.classTag)) {
                return true;
            }
        }
        return false;
    }

    public Boolean hasStoreAssociated() {
        return !TextUtils.isEmpty(eCommerceUrl);
    }

    /** The plan's own day ranges (days 1 to duration), without the pre-plan and post-plan days. */
    public List<EMBPlanDay> days(MBodyDatabase db) {
        return db.embPlanDao().getDays(id, 1, duration);
    }

    public PlanDayWithPlan dayByNumber(MBodyDatabase db, int dayNumber) {
        return db.embPlanDao().getPlanDayByNumber(id, dayNumber);
    }

    /**
     * Stores a downloaded plan for a track: the plan row (matched by server id) and every part of
     * it, then links the track to the plan. Configuration lists should be stored first, since meals,
     * note sections, recipe categories and times of day are looked up by their server ids.
     */
    public static EMBPlan update(MBodyDatabase db, EMBTrack track, PlanModel model) {
        EMBPlan[] result = new EMBPlan[1];
        db.runInTransaction(() -> {
            EMBPlan plan = db.embPlanDao().getByServerId(model.id);
            if (plan == null) {
                plan = new EMBPlan();
                plan.serverId = model.id;
            }
            plan.name = model.name;
            plan.duration = model.duration;
            plan.hiddenMealPlan = model.hiddenMealPlan;
            plan.eCommerceUrl = model.eCommerceUrl;
            plan.unavailableSupplements = model.unavailableSupplements;
            plan.shouldTrackIntermittentFasting = model.trackIntermittentFasting;
            plan.shouldTrackMeditation = model.trackMeditation;
            plan.shouldTrackSleep = model.trackSleep;
            plan.shouldTrackFluids = model.trackFluids;
            plan.shouldTrackExercise = model.trackExercise;
            plan.bodyParameterIds = model.bodyParameters == null ? "" : TextUtils.join(",", model.bodyParameters);
            plan.conditionIds = model.conditions == null ? "" : TextUtils.join(",", model.conditions);
            plan.nutritionIds = model.nutritions == null ? "" : TextUtils.join(",", model.nutritions);
            plan.save(db);

            EMBPlanDay.update(db, plan, model.days);
            EMBRecipe.update(db, plan, model.recipes);
            EMBPlanDayMeal.update(db, plan, model.meals);
            EMBRecommendedMedication.update(db, plan, model.recommendedMedications);
            EMBPlanDaySupplement.update(db, plan, model.supplements);
            EMBPlanDayReminder.update(db, plan, model.reminders);
            EMBPlanDailyMessage.update(db, plan, model.dailyMessages);
            EMBVideo.update(db, plan, model.videos);
            EMBDocumentFile.Companion.update(db, plan, model.documents);
            if (model.shopLists != null) {
                EMBShopList.update(db, plan, model.shopLists);
            }
            EMBPainIndexScale.update(db, plan, model.painIndexScale);

            if (track != null) {
                track.planId = plan.id;
                if (track.planName == null) {
                    track.planName = plan.name;
                }
                track.save(db);
            }
            result[0] = plan;
        });
        return result[0];
    }

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPlanDao().insertEntity(this);
        } else {
            db.embPlanDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embPlanDao().deleteEntity(this);
    }
}
