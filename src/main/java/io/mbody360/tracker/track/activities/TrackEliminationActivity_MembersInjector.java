/*
 * Fills the injectable fields of a TrackEliminationActivity through Dagger's MembersInjector
 * contract. Seven providers are captured at construction; injectMembers asks each for a value and
 * writes the fields. Only the handler and plan selector go through BaseActivity_MembersInjector.
 * Unlike the other tracking injectors here, the view modifier, unit system and input helper are
 * set by this class's own static methods, because these fields are declared on the activity
 * itself, which extends BaseActivity directly. The view modifier comes from the binding named
 * "main_activity_view_modifier".
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.EliminationPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class TrackEliminationActivity_MembersInjector implements MembersInjector<TrackEliminationActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  /**
   * Provides the view modifier qualified as "main_activity_view_modifier", not the unqualified one
   * the track-base injectors use.
   */
  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<EliminationPresenter> presenterProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  /**
   * Here the presenter comes before the input helper, which differs from the order in the other
   * track injectors and in the activity's field declarations. Callers must match this order, even
   * though providers of different types would not compile if swapped.
   */
  public TrackEliminationActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<EliminationPresenter> presenterProvider,
      Provider<InputHelper> inputHelperProvider, Provider<UrlCreator> urlCreatorProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.presenterProvider = presenterProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.urlCreatorProvider = urlCreatorProvider;
  }

  /**
   * Passes its seven providers to the constructor in the same order and returns the instance typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<TrackEliminationActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<EliminationPresenter> presenterProvider, Provider<InputHelper> inputHelperProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    return new TrackEliminationActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, presenterProvider, inputHelperProvider, urlCreatorProvider);
  }

  /**
   * The BaseActivity fields are set first, then the activity's own fields. If a provider's get()
   * throws, every field after that call stays null.
   */
  @Override
  public void injectMembers(TrackEliminationActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
  }

  /**
   * The qualifier marks which ViewModifier binding fills this field; the method only assigns it.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(TrackEliminationActivity instance,
      ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  /**
   * Sets the activity's own unitSystem field, which the activity passes to its adapter in
   * onCreate.
   */
  public static void injectUnitSystem(TrackEliminationActivity instance,
      EMBUnitSystem unitSystem) {
    instance.unitSystem = unitSystem;
  }

  public static void injectPresenter(TrackEliminationActivity instance,
      EliminationPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns the helper the activity passes to EliminationAdapter; like the other setters here it
   * stores the value without checking it.
   */
  public static void injectInputHelper(TrackEliminationActivity instance,
      InputHelper inputHelper) {
    instance.inputHelper = inputHelper;
  }

  /**
   * Assigns the UrlCreator the activity passes to EliminationAdapter in onCreate.
   */
  public static void injectUrlCreator(TrackEliminationActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }
}
