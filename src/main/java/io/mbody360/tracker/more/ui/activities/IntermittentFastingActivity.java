/*
 * Opens a screen whose onCreate only runs the base setup and then fills the presenter field from a
 * MainModule subcomponent of the application graph.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Bundle;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.more.ui.presenter.IntermittentFastingPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity;

public class IntermittentFastingActivity extends BaseActivity {

    @Inject
    IntermittentFastingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so the presenter field is still null during the base
        // setup.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
    }
}
