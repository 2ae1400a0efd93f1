/*
 * Fills the injectable fields of a TrackConditionActivity through Dagger's MembersInjector
 * contract. The six providers passed in at construction are kept for the injector's lifetime, and
 * each injectMembers call pulls one value from each of them. Five of the fields belong to the base
 * classes and are set through BaseActivity_MembersInjector and TrackBaseActivity_MembersInjector;
 * only the ConditionsPresenter field is assigned by this class.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.ConditionsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackConditionActivity_MembersInjector implements MembersInjector<TrackConditionActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<ConditionsPresenter> presenterProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public TrackConditionActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<ConditionsPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory matching the constructor's parameter order and returning the instance typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<TrackConditionActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider, Provider<ConditionsPresenter> presenterProvider) {
    return new TrackConditionActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider);
  }

  /**
   * The order runs from the outermost base class inward, so the presenter is assigned last, after
   * the inherited fields already hold their values.
   */
  @Override
  public void injectMembers(TrackConditionActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static so it can be invoked without an injector instance. It assigns the
   * package-visible field directly, whatever value is passed.
   */
  public static void injectPresenter(TrackConditionActivity instance,
      ConditionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
