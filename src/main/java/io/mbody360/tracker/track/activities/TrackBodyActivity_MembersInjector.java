/*
 * Fills the injectable fields of a TrackBodyActivity through Dagger's MembersInjector contract.
 * Nine providers are captured at construction; injectMembers asks each for a value and writes the
 * inherited fields through the two base-class injectors before this activity's own fields. Beside
 * the presenter and a UrlCreator, the activity receives a second EMBUnitSystem and InputHelper
 * under the "BloodSugar" qualifier, next to the general ones it inherits. The pairs share a type,
 * so their argument positions are all that distinguishes them.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.TrackBodyPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class TrackBodyActivity_MembersInjector implements MembersInjector<TrackBodyActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<TrackBodyPresenter> presenterProvider;

  /**
   * Supplies the UrlCreator; it is the only provider here that does not appear in the
   * blood-pressure or blood-sugar injectors shown above.
   */
  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<EMBUnitSystem> bloodSugarUnitSystemProvider;

  private final Provider<InputHelper> bloodSugarInputHelperProvider;

  /**
   * Unlike the blood-sugar injector, the presenter and UrlCreator come before the qualified pair
   * here. The two EMBUnitSystem and two InputHelper arguments are matched by position, so
   * reordering them compiles but swaps which instance each field gets.
   */
  public TrackBodyActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<TrackBodyPresenter> presenterProvider, Provider<UrlCreator> urlCreatorProvider,
      Provider<EMBUnitSystem> bloodSugarUnitSystemProvider,
      Provider<InputHelper> bloodSugarInputHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.bloodSugarUnitSystemProvider = bloodSugarUnitSystemProvider;
    this.bloodSugarInputHelperProvider = bloodSugarInputHelperProvider;
  }

  /**
   * Forwards its nine providers to the constructor unchanged and in the same order, returning the
   * instance typed as the MembersInjector interface.
   */
  public static MembersInjector<TrackBodyActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider, Provider<TrackBodyPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<EMBUnitSystem> bloodSugarUnitSystemProvider,
      Provider<InputHelper> bloodSugarInputHelperProvider) {
    return new TrackBodyActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider, urlCreatorProvider, bloodSugarUnitSystemProvider, bloodSugarInputHelperProvider);
  }

  /**
   * The handler and plan selector are set first, then the view modifier, unit system and input
   * helper inherited from the track base activity, then the activity's own fields. Any get() that
   * throws stops the sequence and leaves the remaining fields null.
   */
  @Override
  public void injectMembers(TrackBodyActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    injectBloodSugarUnitSystem(instance, bloodSugarUnitSystemProvider.get());
    injectBloodSugarInputHelper(instance, bloodSugarInputHelperProvider.get());
  }

  /**
   * Plain field assignment with no checks; a null presenter would be stored as given.
   */
  public static void injectPresenter(TrackBodyActivity instance, TrackBodyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlCreator(TrackBodyActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  /**
   * Sets only the "BloodSugar" unit system; the general unitSystem field is filled separately
   * through TrackBaseActivity_MembersInjector.
   */
  @Named("BloodSugar")
  public static void injectBloodSugarUnitSystem(TrackBodyActivity instance,
      EMBUnitSystem bloodSugarUnitSystem) {
    instance.bloodSugarUnitSystem = bloodSugarUnitSystem;
  }

  /**
   * Writes the qualified helper to the activity's own field, leaving the inherited inputHelper
   * untouched.
   */
  @Named("BloodSugar")
  public static void injectBloodSugarInputHelper(TrackBodyActivity instance,
      InputHelper bloodSugarInputHelper) {
    instance.bloodSugarInputHelper = bloodSugarInputHelper;
  }
}
