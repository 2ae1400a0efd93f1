/*
 * Sets a PlanActivity's injected fields from four providers, one value per provider on each
 * injectMembers call. The handler and plan selector belong to BaseActivity, so they go through
 * BaseActivity_MembersInjector first. The presenter and view modifier are then written into the
 * activity's own fields. The static setters can also set one field on its own.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.main.ui.presenters.PlanPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlanActivity_MembersInjector implements MembersInjector<PlanActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<PlanPresenter> presenterProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public PlanActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<PlanPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<PlanActivity> create(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<PlanPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new PlanActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, viewModifierProvider);
  }

  /**
   * Each call runs get() on all four providers, so whether an activity gets a shared or a fresh
   * object depends on how each provider is bound. Base-class fields are set before subclass
   * fields.
   */
  @Override
  public void injectMembers(PlanActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(PlanActivity instance, PlanPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The qualifier matches the one on the activity's field, so the view modifier passed here should
   * be the one bound under that name.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(PlanActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
