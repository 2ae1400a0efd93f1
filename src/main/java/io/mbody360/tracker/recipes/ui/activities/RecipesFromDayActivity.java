/*
 * Activity with the same fields and injection as the single category screen: a CategoryPresenter,
 * Picasso and the main view modifier, all from the MainModule subgraph.
 */
package io.mbody360.tracker.recipes.ui.activities;

import android.os.Bundle;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.recipes.ui.presenters.CategoryPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

public class RecipesFromDayActivity extends BaseActivity {

    @Inject
    CategoryPresenter presenter;

    @Inject
    Picasso picasso;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay null until this runs, after BaseActivity's onCreate has finished.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
    }
}
