/*
 * Fills the dependency fields of a RecipesFromDayActivity through Dagger's MembersInjector
 * contract. The provider set matches the CategoryActivity injector: Handler, PlanSelector,
 * CategoryPresenter, Picasso and a named ViewModifier. Each injectMembers call fetches one value
 * from every provider. The inherited Handler and PlanSelector are written through
 * BaseActivity_MembersInjector before the activity's own three fields. The static inject methods
 * each assign one field and work without an injector instance.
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
public final class RecipesFromDayActivity_MembersInjector implements MembersInjector<RecipesFromDayActivity> {
  // Providers are stored unchanged and read only inside injectMembers, so each injection asks
  // every provider once.
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<CategoryPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public RecipesFromDayActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<CategoryPresenter> presenterProvider,
      Provider<Picasso> picassoProvider, Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<RecipesFromDayActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<CategoryPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new RecipesFromDayActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, picassoProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(RecipesFromDayActivity instance) {
    // The base-activity fields are written first, then presenter, Picasso and view modifier in
    // that order.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    // The presenter type here is CategoryPresenter, the same type CategoryActivity receives, not a
    // presenter of its own.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(RecipesFromDayActivity instance, CategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(RecipesFromDayActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  // The qualifier ties this field to the ViewModifier bound under this name; the value passed must
  // come from that binding.
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(RecipesFromDayActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
