/*
 * Fills the injected fields of a SupplementActivity from four Dagger providers, calling get() once
 * on each provider on every injectMembers call. The BaseActivity Handler and PlanSelector are set
 * first through BaseActivity_MembersInjector, and then the named view modifier and the presenter.
 * Each static inject method writes one field directly.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.more.ui.presenter.SupplementPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class SupplementActivity_MembersInjector implements MembersInjector<SupplementActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<SupplementPresenter> presenterProvider;

  public SupplementActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<SupplementPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<SupplementActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<SupplementPresenter> presenterProvider) {
    return new SupplementActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        viewModifierProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SupplementActivity instance) {
    // Superclass fields are filled before the subclass fields.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(SupplementActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(SupplementActivity instance, SupplementPresenter presenter) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.presenter = presenter;
  }
}
