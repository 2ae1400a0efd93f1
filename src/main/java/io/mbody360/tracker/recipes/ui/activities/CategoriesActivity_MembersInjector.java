/*
 * Fills the dependency fields of a CategoriesActivity through Dagger's MembersInjector contract.
 * The four providers are kept from construction. Each injectMembers call pulls one value from
 * every provider and stores it in the activity. The base-activity fields (main-thread Handler and
 * PlanSelector) are written through BaseActivity_MembersInjector before the activity's own
 * presenter and view modifier. The static inject methods set one field each and can be called
 * without an injector instance.
 */
package io.mbody360.tracker.recipes.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.recipes.ui.presenters.RecipesPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesActivity_MembersInjector implements MembersInjector<CategoriesActivity> {
  // Providers are queried on each injectMembers call, not at construction, so every injection gets
  // whatever the provider returns at that moment.
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<RecipesPresenter> presenterProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public CategoriesActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<RecipesPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<CategoriesActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<RecipesPresenter> presenterProvider, Provider<ViewModifier> viewModifierProvider) {
    return new CategoriesActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(CategoriesActivity instance) {
    // The superclass fields are set before the subclass fields, keeping the base part of the
    // activity filled first.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(CategoriesActivity instance, RecipesPresenter presenter) {
    instance.presenter = presenter;
  }

  // The qualifier names which ViewModifier binding is meant, so the value passed in must come from
  // the binding registered under this name.
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(CategoriesActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
