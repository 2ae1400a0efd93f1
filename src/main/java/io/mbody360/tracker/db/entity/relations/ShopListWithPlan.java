/*
 * Pairs a shop list with the plan whose mPlanId equals the list's planId; Room leaves plan null
 * when no matching plan row is stored.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBShopList;

/** An EMBShopList with plan, as Room loads it. */
public class ShopListWithPlan {
    @Embedded
    public EMBShopList shopList;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBShopList getShopList() {
        return shopList;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
