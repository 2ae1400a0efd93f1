/*
 * Populates TrackTemperatureActivity's injected fields from six providers, with the presenter
 * typed as CustomTemperaturePresenter. injectMembers resolves each provider on every call, sets
 * the inherited handler, plan selector, view modifier, unit system and input helper through the
 * base injectors, and assigns the presenter last. injectPresenter is static so the presenter can
 * be set without the other fields.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.CustomTemperaturePresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

/**
 * The providers are held unresolved, so whatever they supply is created or looked up only during
 * injectMembers.
 */
public final class TrackTemperatureActivity_MembersInjector implements MembersInjector<TrackTemperatureActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<CustomTemperaturePresenter> presenterProvider;

  public TrackTemperatureActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<CustomTemperaturePresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and takes the six providers in the same
   * order.
   */
  public static MembersInjector<TrackTemperatureActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<CustomTemperaturePresenter> presenterProvider) {
    return new TrackTemperatureActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TrackTemperatureActivity instance) {
    // Base class fields go first, then TrackBaseActivity fields, and the presenter last.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // A fresh get() on each injection means scoping in the provider decides whether the presenter
    // is shared.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight into the activity's presenter field, which therefore cannot be private.
   */
  public static void injectPresenter(TrackTemperatureActivity instance,
      CustomTemperaturePresenter presenter) {
    instance.presenter = presenter;
  }
}
