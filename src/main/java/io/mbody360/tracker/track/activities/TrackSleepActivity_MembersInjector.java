/*
 * Fills TrackSleepActivity's injected fields from seven Dagger providers. injectMembers calls
 * get() on each provider once per injection, sets the base activity fields through
 * BaseActivity_MembersInjector and TrackBaseActivity_MembersInjector, and then sets this
 * activity's presenter and urlCreator. Whether two injections share an instance depends on how
 * each provider is scoped. The static inject methods set a single field and can be called without
 * an injector instance.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.SleepPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

/**
 * The seven provider fields are kept until injectMembers runs, and nothing is resolved at
 * construction.
 */
public final class TrackSleepActivity_MembersInjector implements MembersInjector<TrackSleepActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<SleepPresenter> presenterProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  public TrackSleepActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<SleepPresenter> presenterProvider, Provider<UrlCreator> urlCreatorProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
    this.urlCreatorProvider = urlCreatorProvider;
  }

  /**
   * Static factory that returns the same result as calling the constructor with these arguments in
   * the same order.
   */
  public static MembersInjector<TrackSleepActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider, Provider<SleepPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    return new TrackSleepActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider, urlCreatorProvider);
  }

  @Override
  public void injectMembers(TrackSleepActivity instance) {
    // Fields are filled from the base class down: first BaseActivity's handler and plan selector,
    // then TrackBaseActivity's view modifier, unit system and input helper, and last this
    // activity's own fields.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // The presenter is resolved here, so TrackSleepActivity.setup only sees it after injection has
    // finished.
    injectPresenter(instance, presenterProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
  }

  /**
   * Writes straight to the field, which is why presenter and urlCreator in the activity cannot be
   * private.
   */
  public static void injectPresenter(TrackSleepActivity instance, SleepPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlCreator(TrackSleepActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }
}
