/*
 * Fragment that only receives a CategoriesPresenter from the app graph extended by MainModule.
 */
package io.mbody360.tracker.recipes.ui.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.recipes.ui.presenters.CategoriesPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment;

public class RecipesFragment extends BaseFragment {

    @Inject
    CategoriesPresenter presenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injecting in onAttach, from the attached context's application, fills the presenter
        // before onCreate and any view code runs.
        MBodyApplication.get(context).appComponent().plus(new MainModule()).inject(this);
    }
}
