/*
 * Fills the dependency fields of a TrackMeditationActivity from six providers, which are stored at
 * construction and read when injectMembers runs. BaseActivity_MembersInjector sets the handler and
 * plan selector first. TrackBaseActivity_MembersInjector then sets the view modifier, unit system
 * and input helper. The presenter is the only field set by this class's own setter. Each
 * injectMembers call asks every provider for a value again.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.MeditationPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackMeditationActivity_MembersInjector implements MembersInjector<TrackMeditationActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<MeditationPresenter> presenterProvider;

  public TrackMeditationActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MeditationPresenter> presenterProvider) {
    // The constructor only stores the providers and resolves nothing yet.
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackMeditationActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MeditationPresenter> presenterProvider) {
    // Works like the constructor, but returns the MembersInjector interface type.
    return new TrackMeditationActivity_MembersInjector(mainThreadHandlerProvider,
        planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(TrackMeditationActivity instance) {
    // Fields are set from the base class down, so the supertype's members are in place before the
    // presenter is assigned.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // The presenter is the one field this activity adds beyond its track base class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TrackMeditationActivity instance,
      MeditationPresenter presenter) {
    // This is a plain assignment. A null instance throws NullPointerException, and a null
    // presenter is stored as given.
    instance.presenter = presenter;
  }
}
