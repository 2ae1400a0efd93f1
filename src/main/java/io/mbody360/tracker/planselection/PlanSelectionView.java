/*
 * Plan selection screen callbacks: track items or none, loading and refresh, string messages, plan
 * assignment, resync, and continuing.
 */
package io.mbody360.tracker.planselection;

import java.util.List;

public interface PlanSelectionView {

    void continueUsingSelectedPlan(Boolean firstTime);

    void showItems(List<PlanItemHolder> items);

    void showMessage(int stringRes);

    void hasPlanAssigned(boolean hasPlan);

    void resync();

    void showNoTracks();

    void finishRefresh();

    void showLoading(boolean isLoading);
}
