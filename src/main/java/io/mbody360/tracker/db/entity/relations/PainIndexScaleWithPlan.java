/*
 * Pairs a pain index scale with the plan whose mPlanId equals the scale's planId;
 * TrackDayWithTrack.painIndexScale returns lists of these for a plan.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPainIndexScale;
import io.mbody360.tracker.model.EMBPlan;

/** An EMBPainIndexScale with plan, as Room loads it. */
public class PainIndexScaleWithPlan {
    @Embedded
    public EMBPainIndexScale painIndex;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBPainIndexScale getPainIndex() {
        return painIndex;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
