/*
 * Opens the supplements screen. It runs the base setup, then injects the presenter and the named
 * view modifier from a MainModule subcomponent, and onCreate does nothing more.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.more.ui.presenter.SupplementsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

public class SupplementsActivity extends BaseActivity {

    @Inject
    SupplementsPresenter presenter;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so neither field is set during the base setup.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
    }
}
