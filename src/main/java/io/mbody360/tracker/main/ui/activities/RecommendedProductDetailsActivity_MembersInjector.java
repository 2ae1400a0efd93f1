/*
 * Sets the five injected fields of a RecommendedProductDetailsActivity from the providers given at
 * construction. The handler and plan selector are base-class fields, written through
 * BaseActivity_MembersInjector. The medication helper, database and view modifier are then written
 * directly. Providers are stored without being called, so no dependency is resolved until
 * injectMembers runs. The static setters let callers set a single field.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.others.MedicationHelper;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class RecommendedProductDetailsActivity_MembersInjector implements MembersInjector<RecommendedProductDetailsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<MedicationHelper> medicationHelperProvider;

  private final Provider<MBodyDatabase> dbProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  /**
   * Only keeps references. Nothing is fetched from the providers here, so building the injector
   * has no side effects on the dependencies.
   */
  public RecommendedProductDetailsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationHelper> medicationHelperProvider, Provider<MBodyDatabase> dbProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.medicationHelperProvider = medicationHelperProvider;
    this.dbProvider = dbProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<RecommendedProductDetailsActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationHelper> medicationHelperProvider, Provider<MBodyDatabase> dbProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new RecommendedProductDetailsActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, medicationHelperProvider, dbProvider, viewModifierProvider);
  }

  /**
   * Pulls one value from each provider on every call, in a fixed order: base-class fields, then
   * medication helper, database and view modifier. All are in place before the activity's onCreate
   * goes on past its inject call.
   */
  @Override
  public void injectMembers(RecommendedProductDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectMedicationHelper(instance, medicationHelperProvider.get());
    injectDb(instance, dbProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  /**
   * Writes the field directly, so the activity field must stay non-private and in this package.
   */
  public static void injectMedicationHelper(RecommendedProductDetailsActivity instance,
      MedicationHelper medicationHelper) {
    instance.medicationHelper = medicationHelper;
  }

  /**
   * Direct field write. The activity reads this database when it loads the medication by id.
   */
  public static void injectDb(RecommendedProductDetailsActivity instance, MBodyDatabase db) {
    instance.db = db;
  }

  /**
   * The qualifier mirrors the one on the activity field, so the value should be the view modifier
   * bound under that name.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(RecommendedProductDetailsActivity instance,
      ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
