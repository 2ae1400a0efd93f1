/*
 * Meals of the configuration as Room rows; all reads them back, and update swaps the whole table
 * for a downloaded list in one transaction.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;
import java.util.List;

/** A meal of the day (breakfast, ..., the DAILY_WATER_INTAKE pseudo meal). */
@Entity(tableName = "emb_meal")
public class EMBMeal extends EMBEntity {
    public String classTag;

    public static List<EMBMeal> all(MBodyDatabase db) {
        return db.embMealDao().getAll();
    }

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            db.embMealDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBMeal model = new EMBMeal();
                // fill runs before the classTag assignment, so the item's own classTag wins over
                // anything fill sets for that field.
                item.fill(model);
                model.classTag = item.classTag;
                model.save(db);
            }
            // The version is written inside the same transaction as the rows, so it is recorded
            // only when every row was saved; a null items list throws and rolls it all back.
            EMBConfigurationListVersion.store(db, "meals", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embMealDao().insertEntity(this);
        } else {
            db.embMealDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embMealDao().deleteEntity(this);
    }
}
