/*
 * Writes the five injectable fields of a PlanSelectionActivity from Dagger providers held since
 * construction. injectMembers first sets the handler and plan selector inherited from BaseActivity
 * through BaseActivity_MembersInjector. It then sets the presenter, Picasso and the named view
 * modifier through the static setters below. Each call does one get() per provider, so whether
 * activities share these objects depends on the providers' bindings.
 */
package io.mbody360.tracker.planselection;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlanSelectionActivity_MembersInjector implements MembersInjector<PlanSelectionActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<PlanSelectionPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public PlanSelectionActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<PlanSelectionPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<PlanSelectionActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<PlanSelectionPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new PlanSelectionActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, picassoProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(PlanSelectionActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    // The presenter is written before Picasso and the view modifier; none of these setters reads
    // another field.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(PlanSelectionActivity instance,
      PlanSelectionPresenter presenter) {
    // These setters write the fields directly, so those fields must stay visible to this package.
    instance.presenter = presenter;
  }

  public static void injectPicasso(PlanSelectionActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(PlanSelectionActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
