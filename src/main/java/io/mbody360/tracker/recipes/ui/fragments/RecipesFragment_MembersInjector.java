/*
 * Fills a RecipesFragment's dependencies through Dagger's MembersInjector contract. It holds two
 * providers. Each injectMembers call sets the inherited main-thread Handler through
 * BaseFragment_MembersInjector and then the fragment's CategoriesPresenter.
 */
package io.mbody360.tracker.recipes.ui.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.recipes.ui.presenters.CategoriesPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecipesFragment_MembersInjector implements MembersInjector<RecipesFragment> {
  // Read only inside injectMembers, once per call, so each injection asks the provider anew.
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<CategoriesPresenter> presenterProvider;

  public RecipesFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<CategoriesPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecipesFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<CategoriesPresenter> presenterProvider) {
    return new RecipesFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecipesFragment instance) {
    // The base-fragment field is set before the fragment's own presenter.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RecipesFragment instance, CategoriesPresenter presenter) {
    instance.presenter = presenter;
  }
}
