/*
 * An empty class whose injectable constructor lets the dependency graph create it.
 */
package io.mbody360.tracker.ui.other;

import javax.inject.Inject;

public class PlanSelector {

    @Inject
    public PlanSelector() {
    }
}
