package io.mbody360.tracker.more.ui.presenter;

import javax.inject.Inject;

/** Known only from its screen's injector. */
public class IntermittentFastingPresenter {

    @Inject
    public IntermittentFastingPresenter() {
    }
}
