/*
 * Stores a plan's shopping-list items as Room rows, with static helpers that read and write
 * through the database's shop-list DAO. update matches each incoming item to a stored row by
 * server id, creates a row when none matches, then overwrites its fields and saves it.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;

import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.ShopListWithPlan;

import java.util.List;

@Entity
public class EMBShopList extends EMBEntity {
    public Long planId;
    public String htmlText;

    public static ShopListWithPlan getByServerId(MBodyDatabase db, String serverId) {
        return db.embShopListDao().getByServerId(serverId);
    }

    /**
     * Only inserts and updates happen here; stored rows whose items are absent from the list are
     * left untouched.
     */
    public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.ShopItem> items) {

        for (PlanModel.ShopItem item : items) {
            ShopListWithPlan oldModel = EMBShopList.getByServerId(db, item.id);
            EMBShopList model;

            if (oldModel == null) {
                model = new EMBShopList();
                model.serverId = item.id;
            } else {
                // Reusing the stored row keeps its local id, so save updates that row instead of
                // inserting a copy.
                model = oldModel.getShopList();
            }

            model.planId = plan.id;
            model.htmlText = item.text;
            model.name = item.name;
            model.displayOrder = item.displayOrder;
            model.save(db);
        }
    }

    public static List<ShopListWithPlan> getAll(MBodyDatabase db) {
        return db.embShopListDao().getAll();
    }

    @Override
    public long save(MBodyDatabase db) {
        long localId;
        // A null id marks a row that was never stored: insert returns the new row id, while an
        // update returns the id the object already has.
        if (this.id == null) {
            localId = db.embShopListDao().insertEntity(this);
        } else {
            localId = this.id;
            db.embShopListDao().updateEntity(this);
        }
        return localId;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embShopListDao().deleteEntity(this);
    }
}
