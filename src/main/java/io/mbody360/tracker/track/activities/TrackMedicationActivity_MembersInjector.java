/*
 * Fills the dependency fields of a TrackMedicationActivity from seven providers, which are stored
 * when the injector is built and queried only inside injectMembers. The fields are set in
 * hierarchy order. BaseActivity_MembersInjector sets the handler and plan selector.
 * TrackBaseActivity_MembersInjector sets the view modifier, unit system and input helper. This
 * class then sets the presenter and the medication helper. Calling injectMembers again on the same
 * or another activity gets each value from its provider once more.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.main.others.MedicationHelper;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.track.presenters.MedicationPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackMedicationActivity_MembersInjector implements MembersInjector<TrackMedicationActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<MedicationPresenter> presenterProvider;

  private final Provider<MedicationHelper> medicationHelperProvider;

  public TrackMedicationActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MedicationPresenter> presenterProvider,
      Provider<MedicationHelper> medicationHelperProvider) {
    // The constructor only keeps references, and no provider is asked for a value here.
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
    this.medicationHelperProvider = medicationHelperProvider;
  }

  public static MembersInjector<TrackMedicationActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MedicationPresenter> presenterProvider,
      Provider<MedicationHelper> medicationHelperProvider) {
    // Works like the constructor, with the return type narrowed to the MembersInjector interface.
    return new TrackMedicationActivity_MembersInjector(mainThreadHandlerProvider,
        planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider,
        presenterProvider, medicationHelperProvider);
  }

  @Override
  public void injectMembers(TrackMedicationActivity instance) {
    // Supertype fields go first, so the BaseActivity and TrackBaseActivity fields are filled
    // before the medication-specific ones.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // Only the presenter and the medication helper are declared for this activity itself, so only
    // these two use local setters.
    injectPresenter(instance, presenterProvider.get());
    injectMedicationHelper(instance, medicationHelperProvider.get());
  }

  public static void injectPresenter(TrackMedicationActivity instance,
      MedicationPresenter presenter) {
    // This is a direct field write. A null instance throws NullPointerException, and a null
    // presenter is kept without complaint.
    instance.presenter = presenter;
  }

  public static void injectMedicationHelper(TrackMedicationActivity instance,
      MedicationHelper medicationHelper) {
    // The medication helper is written the same way, with no validation of either argument.
    instance.medicationHelper = medicationHelper;
  }
}
