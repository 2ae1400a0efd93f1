/*
 * Room fills this holder from an EMBTrack row, then loads the client (with its practitioner) whose
 * id matches the track's clientId and the plan whose mPlanId matches planId. The getters flatten
 * those relations and return null, or 0 for duration, while a relation is absent. Plan state and
 * end date are worked out by EMBTrack methods, which receive the possibly null plan. init stamps
 * lastAccessed and saves the track through the given database.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBClient;
import io.mbody360.tracker.model.EMBPlan;
import io.mbody360.tracker.model.EMBPractitioner;
import io.mbody360.tracker.model.EMBTrack;

import java.util.Date;

/** A track with its client (and practitioner) and its downloaded plan (null until downloaded). */
public class TrackWithClientAndPlan {
    /**
     * These are the values planState returns.
     */
    public static final int PLAN_STATE_RUNNING = 0;
    public static final int PLAN_STATE_CANCELLED = 1;
    public static final int PLAN_STATE_FINISHED = 2;

    @Embedded
    public EMBTrack track;
    @Relation(parentColumn = "clientId", entityColumn = "id", entity = EMBClient.class)
    public ClientWithPractitioner clientRel;
    @Relation(parentColumn = "planId", entityColumn = "mPlanId", entity = EMBPlan.class)
    public PlanWithPlanDay planRel;

    public EMBTrack getTrack() {
        return track;
    }

    public ClientWithPractitioner getClientRel() {
        return clientRel;
    }

    public PlanWithPlanDay getPlanRel() {
        return planRel;
    }

    public EMBClient getClient() {
        return clientRel != null ? clientRel.client : null;
    }

    public EMBPractitioner getPractitioner() {
        return clientRel != null ? clientRel.practitioner : null;
    }

    public EMBPlan getPlan() {
        return planRel != null ? planRel.plan : null;
    }

    /**
     * This is 0 until the plan is downloaded, because getPlan is then null.
     */
    public int getDuration() {
        EMBPlan plan = getPlan();
        return plan != null ? plan.duration : 0;
    }

    public Date getEndDate() {
        return track.endDate(getPlan());
    }

    /** PLAN_STATE_CANCELLED (1), PLAN_STATE_FINISHED (2) or PLAN_STATE_RUNNING (0). */
    public int planState() {
        // Cancellation is checked first, so a cancelled track whose plan has also ended reports 1,
        // not 2.
        if (track.cancelled) {
            return PLAN_STATE_CANCELLED;
        }
        return track.hasFinished(getPlan()) ? PLAN_STATE_FINISHED : PLAN_STATE_RUNNING;
    }

    public boolean getCanBeEdited() {
        return track.canBeEdited();
    }

    /** Marks the track as the one opened now (ORDER BY lastAccessed) and stores it. */
    public void init(MBodyDatabase db) {
        // The time is set before save so that the stored row carries it.
        track.lastAccessed = System.currentTimeMillis();
        track.save(db);
    }
}
