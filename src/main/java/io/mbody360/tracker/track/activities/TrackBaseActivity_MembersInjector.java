/*
 * Dagger members injector for TrackBaseActivity. Each injectMembers call takes one value from each
 * of five providers. It assigns the main-thread handler and plan selector through the
 * base-activity injector, then sets the view modifier, unit system and input helper fields. The
 * static inject methods write those fields directly, so they must stay visible within this
 * package.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * The stored providers are resolved again on every injectMembers call, not cached at construction.
 */
public final class TrackBaseActivity_MembersInjector implements MembersInjector<TrackBaseActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  /**
   * The argument order here and in create is the order in which the component hands over
   * providers. Both must change together if a dependency is added.
   */
  public TrackBaseActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
  }

  public static MembersInjector<TrackBaseActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider) {
    return new TrackBaseActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider);
  }

  /**
   * Inherited fields are set first, then this class's three fields in the same order as the
   * constructor.
   */
  @Override
  public void injectMembers(TrackBaseActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
  }

  /**
   * Takes only the ViewModifier bound under the "main_activity_view_modifier" name, as declared on
   * the field.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(TrackBaseActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectUnitSystem(TrackBaseActivity instance, EMBUnitSystem unitSystem) {
    instance.unitSystem = unitSystem;
  }

  public static void injectInputHelper(TrackBaseActivity instance, InputHelper inputHelper) {
    instance.inputHelper = inputHelper;
  }
}
