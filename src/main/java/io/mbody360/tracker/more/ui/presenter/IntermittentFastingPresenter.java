/*
 * Holds no state; its @Inject constructor lets Dagger build it without a provider method.
 */
package io.mbody360.tracker.more.ui.presenter;

import javax.inject.Inject;

public class IntermittentFastingPresenter {

    @Inject
    public IntermittentFastingPresenter() {
    }
}
