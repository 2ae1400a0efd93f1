/*
 * Fills the dependency fields of a CategoryActivity through Dagger's MembersInjector contract.
 * Five providers are kept from construction. Each injectMembers call takes one value from every
 * provider. It writes the inherited Handler and PlanSelector through BaseActivity_MembersInjector,
 * then the activity's presenter, Picasso image loader and view modifier, in that order. Each
 * static inject method assigns a single field directly and needs no injector instance, so other
 * code can reuse it field by field.
 */
package io.mbody360.tracker.recipes.ui.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.recipes.ui.presenters.CategoryPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  // No provider is called here; values are fetched only when injectMembers runs, once per provider
  // per call.
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<CategoryPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public CategoryActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<CategoryPresenter> presenterProvider,
      Provider<Picasso> picassoProvider, Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<CategoryActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<CategoryPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new CategoryActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, picassoProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // The inherited fields go first, so the base-activity part is set before any of the subclass's
    // own fields.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // Picasso is handed over as provided; this class does not configure it.
    injectPicasso(instance, picassoProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(CategoryActivity instance, CategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(CategoryActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  // The qualifier selects the ViewModifier bound under this name, so callers of this static method
  // should pass that same binding.
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(CategoryActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
