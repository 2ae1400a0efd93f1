/*
 * Fills the injectable fields of a TrackBloodPressureActivity through Dagger's MembersInjector
 * contract. Six providers are captured once at construction, and each is asked for its value
 * through get() on every injectMembers call, so whether objects are shared between activities is
 * decided by the providers, not here. The handler and plan selector go through
 * BaseActivity_MembersInjector, the view modifier, unit system and input helper through
 * TrackBaseActivity_MembersInjector, and only the presenter is assigned by this class itself.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.CustomBloodPressurePresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackBloodPressureActivity_MembersInjector implements MembersInjector<TrackBloodPressureActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<CustomBloodPressurePresenter> presenterProvider;

  /**
   * Only stores the providers and resolves nothing, so building the injector has no side effects
   * and can happen before any dependency is ready.
   */
  public TrackBloodPressureActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<CustomBloodPressurePresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory taking the same six providers in the same order as the constructor, returned
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<TrackBloodPressureActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<CustomBloodPressurePresenter> presenterProvider) {
    return new TrackBloodPressureActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider);
  }

  /**
   * Inherited fields are set before the subclass presenter. If any provider's get() throws, the
   * fields after it stay unset, so the activity must not be used after a failed injection.
   */
  @Override
  public void injectMembers(TrackBloodPressureActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static so it can be called without an injector instance. It writes the
   * package-visible field directly and stores whatever it is given, null included.
   */
  public static void injectPresenter(TrackBloodPressureActivity instance,
      CustomBloodPressurePresenter presenter) {
    instance.presenter = presenter;
  }
}
