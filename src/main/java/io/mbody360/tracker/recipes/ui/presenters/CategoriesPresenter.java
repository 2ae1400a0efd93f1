/*
 * Empty presenter; its @Inject constructor lets Dagger build it without a module.
 */
package io.mbody360.tracker.recipes.ui.presenters;

import javax.inject.Inject;

public class CategoriesPresenter {

    @Inject
    public CategoriesPresenter() {
    }
}
