/*
 * Fills the injectable fields of a TrackBloodSugarActivity through Dagger's MembersInjector
 * contract. The constructor captures eight providers, and injectMembers pulls one value from each
 * and sets the fields from the base classes down to this activity. There are two providers each
 * for EMBUnitSystem and InputHelper: the plain ones feed the fields inherited from the track base
 * activity, and the second pair feeds the activity's own fields carrying the "BloodSugar"
 * qualifier. Because those pairs share a type, only their position in the argument list tells them
 * apart.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.CustomBloodSugarPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class TrackBloodSugarActivity_MembersInjector implements MembersInjector<TrackBloodSugarActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  /**
   * Provider for the "BloodSugar"-qualified unit system, separate from unitSystemProvider although
   * both have the same type.
   */
  private final Provider<EMBUnitSystem> bloodSugarUnitSystemProvider;

  private final Provider<InputHelper> bloodSugarInputHelperProvider;

  private final Provider<CustomBloodSugarPresenter> presenterProvider;

  /**
   * The two EMBUnitSystem and two InputHelper parameters are matched by position only. Swapping
   * them still compiles but injects the general unit system or helper where the blood-sugar one is
   * expected.
   */
  public TrackBloodSugarActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<EMBUnitSystem> bloodSugarUnitSystemProvider,
      Provider<InputHelper> bloodSugarInputHelperProvider,
      Provider<CustomBloodSugarPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.bloodSugarUnitSystemProvider = bloodSugarUnitSystemProvider;
    this.bloodSugarInputHelperProvider = bloodSugarInputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same argument order as the constructor; callers must keep the plain providers ahead of the
   * "BloodSugar" ones.
   */
  public static MembersInjector<TrackBloodSugarActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<EMBUnitSystem> bloodSugarUnitSystemProvider,
      Provider<InputHelper> bloodSugarInputHelperProvider,
      Provider<CustomBloodSugarPresenter> presenterProvider) {
    return new TrackBloodSugarActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, bloodSugarUnitSystemProvider, bloodSugarInputHelperProvider, presenterProvider);
  }

  /**
   * Base and track-base fields are set first, then the two qualified blood-sugar fields, then the
   * presenter, so at the moment the presenter is assigned every other field already holds its
   * value.
   */
  @Override
  public void injectMembers(TrackBloodSugarActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    injectBloodSugarUnitSystem(instance, bloodSugarUnitSystemProvider.get());
    injectBloodSugarInputHelper(instance, bloodSugarInputHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The qualifier here names which binding fills the field; the method itself only assigns the
   * value.
   */
  @Named("BloodSugar")
  public static void injectBloodSugarUnitSystem(TrackBloodSugarActivity instance,
      EMBUnitSystem bloodSugarUnitSystem) {
    instance.bloodSugarUnitSystem = bloodSugarUnitSystem;
  }

  /**
   * Assigns the "BloodSugar" input helper to the activity's own field, separate from the inherited
   * inputHelper set earlier in injectMembers.
   */
  @Named("BloodSugar")
  public static void injectBloodSugarInputHelper(TrackBloodSugarActivity instance,
      InputHelper bloodSugarInputHelper) {
    instance.bloodSugarInputHelper = bloodSugarInputHelper;
  }

  public static void injectPresenter(TrackBloodSugarActivity instance,
      CustomBloodSugarPresenter presenter) {
    instance.presenter = presenter;
  }
}
