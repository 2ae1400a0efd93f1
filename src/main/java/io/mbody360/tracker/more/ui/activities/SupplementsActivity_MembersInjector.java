/*
 * Fills the injected fields of a SupplementsActivity from four Dagger providers, calling get()
 * once on each provider on every injectMembers call. The BaseActivity Handler and PlanSelector are
 * set first through BaseActivity_MembersInjector, and then the named view modifier and the
 * presenter. Each static inject method writes one field directly.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.more.ui.presenter.SupplementsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class SupplementsActivity_MembersInjector implements MembersInjector<SupplementsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<SupplementsPresenter> presenterProvider;

  public SupplementsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<SupplementsPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<SupplementsActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<SupplementsPresenter> presenterProvider) {
    return new SupplementsActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        viewModifierProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SupplementsActivity instance) {
    // Superclass fields are filled before the subclass fields.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(SupplementsActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(SupplementsActivity instance, SupplementsPresenter presenter) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.presenter = presenter;
  }
}
