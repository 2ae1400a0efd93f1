/*
 * Fills the injected fields of a GoalsActivity from six Dagger providers, calling get() once on
 * each provider on every injectMembers call. The BaseActivity fields, the main-thread Handler and
 * the PlanSelector, are set first through BaseActivity_MembersInjector. The view modifier, the
 * presenter, the unit system and the input helper follow in that order. Each static inject method
 * assigns one field directly and can be used on its own, for example to set a single dependency by
 * hand.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.more.ui.presenter.GoalsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class GoalsActivity_MembersInjector implements MembersInjector<GoalsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<GoalsPresenter> presenterProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  /**
   * The constructor, create and injectMembers all keep the providers in the same order.
   */
  public GoalsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<GoalsPresenter> presenterProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<GoalsActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<GoalsPresenter> presenterProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider) {
    return new GoalsActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        viewModifierProvider,
        presenterProvider,
        unitSystemProvider,
        inputHelperProvider);
  }

  @Override
  public void injectMembers(GoalsActivity instance) {
    // Superclass fields are filled before the subclass fields, so the Handler and PlanSelector are
    // already set when the Goals-specific fields are written.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(GoalsActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(GoalsActivity instance, GoalsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUnitSystem(GoalsActivity instance, EMBUnitSystem unitSystem) {
    // The EMBUnitSystem comes from whatever the provider returns at injection time; it is not
    // looked up again later.
    instance.unitSystem = unitSystem;
  }

  public static void injectInputHelper(GoalsActivity instance, InputHelper inputHelper) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.inputHelper = inputHelper;
  }
}
