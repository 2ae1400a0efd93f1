/*
 * Fills the dependency fields of a TrackMealActivity by taking one value from each of seven
 * providers and writing it straight into the activity. The providers are kept from construction,
 * and nothing is fetched until injectMembers runs. Each call to injectMembers calls get() on every
 * provider again. The handler and plan selector are set through BaseActivity_MembersInjector
 * first. The presenter, view modifier, unit system, input helper and URL creator are then set by
 * this class's own static setters, which can also be called alone to set a single field.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.MealPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class TrackMealActivity_MembersInjector implements MembersInjector<TrackMealActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<MealPresenter> presenterProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  public TrackMealActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<MealPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    // The constructor only stores the providers and calls no get(), so no dependency is resolved
    // until an activity is injected.
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.urlCreatorProvider = urlCreatorProvider;
  }

  public static MembersInjector<TrackMealActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<MealPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    // Does the same as the constructor, but hands the result back as the MembersInjector interface
    // type.
    return new TrackMealActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider,
        presenterProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider,
        urlCreatorProvider);
  }

  @Override
  public void injectMembers(TrackMealActivity instance) {
    // The supertype's fields are set first, through BaseActivity's injector, so the fields
    // declared higher in the hierarchy are filled before this class's own.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The other track injectors in this package set the view modifier, unit system and input
    // helper through TrackBaseActivity_MembersInjector, but this one sets them with its own
    // setters.
    injectViewModifier(instance, viewModifierProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
  }

  public static void injectPresenter(TrackMealActivity instance, MealPresenter presenter) {
    // This is a plain field write with no null check. A null instance throws NullPointerException,
    // and a null presenter is stored as it is.
    instance.presenter = presenter;
  }

  /**
   * The named qualifier ties this field to the ViewModifier binding called
   * main_activity_view_modifier rather than to an unqualified one.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(TrackMealActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectUnitSystem(TrackMealActivity instance, EMBUnitSystem unitSystem) {
    instance.unitSystem = unitSystem;
  }

  public static void injectInputHelper(TrackMealActivity instance, InputHelper inputHelper) {
    instance.inputHelper = inputHelper;
  }

  public static void injectUrlCreator(TrackMealActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }
}
