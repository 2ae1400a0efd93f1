/*
 * Dagger members injector that fills the injectable fields of MedicationSelectionActivity. It
 * holds one Provider per dependency and, on each injectMembers call, takes a value from every
 * provider. It assigns the two base-activity fields through BaseActivity_MembersInjector first,
 * then this activity's own fields. The static inject methods write the fields directly, which
 * works because those fields are package-visible and this class shares the activity's package.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.MedicationSelectionPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Each provider is stored rather than resolved once, so every injectMembers call gets a value from
 * it again. For unscoped bindings that means new instances per injection.
 */
public final class MedicationSelectionActivity_MembersInjector implements MembersInjector<MedicationSelectionActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<MedicationSelectionPresenter> presenterProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  /**
   * The parameter order must match create and the order in which the component passes providers.
   * Swapping two of the same generic shape would not compile only if their types differ.
   */
  public MedicationSelectionActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationSelectionPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<Picasso> picassoProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.picassoProvider = picassoProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<MedicationSelectionActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationSelectionPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<Picasso> picassoProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new MedicationSelectionActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, urlCreatorProvider, picassoProvider, inputHelperProvider, unitSystemProvider, viewModifierProvider);
  }

  /**
   * Base-class fields are assigned before subclass fields. All eight providers are called, and
   * there is no null handling here.
   */
  @Override
  public void injectMembers(MedicationSelectionActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  /**
   * Direct field write, usable by other injectors or tests without building a full
   * MembersInjector.
   */
  public static void injectPresenter(MedicationSelectionActivity instance,
      MedicationSelectionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlCreator(MedicationSelectionActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  public static void injectPicasso(MedicationSelectionActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectInputHelper(MedicationSelectionActivity instance,
      InputHelper inputHelper) {
    instance.inputHelper = inputHelper;
  }

  public static void injectUnitSystem(MedicationSelectionActivity instance,
      EMBUnitSystem unitSystem) {
    instance.unitSystem = unitSystem;
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(MedicationSelectionActivity instance,
      ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
