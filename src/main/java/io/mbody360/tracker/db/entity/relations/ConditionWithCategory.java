/*
 * Holds a condition read from the query row, plus the category Room finds by matching the
 * condition's conditionCategoryForeignId to a category's serverId.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBCondition;
import io.mbody360.tracker.model.EMBConditionCategory;

/** An EMBCondition with category, as Room loads it. */
public class ConditionWithCategory {
    @Embedded
    public EMBCondition condition;
    /**
     * Joins on serverId, not id; with no matching row the category is null.
     */
    @Relation(parentColumn = "conditionCategoryForeignId", entityColumn = "serverId")
    public EMBConditionCategory category;

    public EMBCondition getCondition() {
        return condition;
    }

    public EMBConditionCategory getCategory() {
        return category;
    }
}
