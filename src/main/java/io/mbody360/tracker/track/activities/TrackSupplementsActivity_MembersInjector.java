/*
 * Populates TrackSupplementsActivity's injected fields from six providers. injectMembers resolves
 * each provider once per call, delegates the inherited handler, plan selector, view modifier, unit
 * system and input helper to the base injectors, and then assigns this activity's presenter. The
 * static injectPresenter can set that one field on its own.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.TrackSupplementsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

/**
 * The six providers are stored as given, and none is called before injectMembers.
 */
public final class TrackSupplementsActivity_MembersInjector implements MembersInjector<TrackSupplementsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<TrackSupplementsPresenter> presenterProvider;

  public TrackSupplementsActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<TrackSupplementsPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that builds the injector from the same six providers, passed in constructor
   * order.
   */
  public static MembersInjector<TrackSupplementsActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<TrackSupplementsPresenter> presenterProvider) {
    return new TrackSupplementsActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TrackSupplementsActivity instance) {
    // Inherited fields are filled first, from BaseActivity down to TrackBaseActivity, before the
    // activity's own presenter.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // Each injection calls get() again, so two activities share a presenter only if the provider
    // returns the same instance.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the activity's presenter field directly, so that field has to stay visible within this
   * package.
   */
  public static void injectPresenter(TrackSupplementsActivity instance,
      TrackSupplementsPresenter presenter) {
    instance.presenter = presenter;
  }
}
