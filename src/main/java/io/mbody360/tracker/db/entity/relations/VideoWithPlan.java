/*
 * Room builds this from an EMBVideo row and adds the EMBPlan whose mPlanId equals the video's
 * planId; plan is null when no such plan row exists.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBVideo;

/** An EMBVideo with plan, as Room loads it. */
public class VideoWithPlan {
    @Embedded
    public EMBVideo video;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId")
    public EMBPlan plan;

    public EMBVideo getVideo() {
        return video;
    }

    public EMBPlan getPlan() {
        return plan;
    }
}
