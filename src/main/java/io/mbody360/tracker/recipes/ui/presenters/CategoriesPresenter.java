package io.mbody360.tracker.recipes.ui.presenters;

import javax.inject.Inject;

/** Known only from its screen's injector. */
public class CategoriesPresenter {

    @Inject
    public CategoriesPresenter() {
    }
}
