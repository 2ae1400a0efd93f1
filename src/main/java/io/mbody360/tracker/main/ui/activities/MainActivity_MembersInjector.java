/*
 * Sets the injectable fields of a MainActivity from six Providers kept since construction. On each
 * injectMembers call, the main-thread handler and plan selector are set through the base
 * activity's injector. The view modifier, presenter, reminder helper and Google Fit SDK are then
 * assigned one after another, each from a single get(). The static inject methods expose each
 * assignment on its own, so a caller holding an instance can set one field directly.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<MainPresenter> presenterProvider;

  private final Provider<PlanRemindersHelper> reminderHelperProvider;

  private final Provider<GoogleFitSDK> googleFitSdkProvider;

  /**
   * Each Provider is stored as given; get() is called only later from injectMembers, so
   * construction creates no dependency.
   */
  public MainActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<MainPresenter> presenterProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
    this.reminderHelperProvider = reminderHelperProvider;
    this.googleFitSdkProvider = googleFitSdkProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<MainPresenter> presenterProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider) {
    return new MainActivity_MembersInjector(
        mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, presenterProvider,
        reminderHelperProvider, googleFitSdkProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The two base-class fields are filled by the base injector's static methods, the same calls
    // the chat and products injectors make.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectReminderHelper(instance, reminderHelperProvider.get());
    injectGoogleFitSdk(instance, googleFitSdkProvider.get());
  }

  /**
   * The qualifier notes that this ViewModifier is the one bound under main_activity_view_modifier.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(MainActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReminderHelper(MainActivity instance,
      PlanRemindersHelper reminderHelper) {
    instance.reminderHelper = reminderHelper;
  }

  /**
   * Plain field assignment: the activity gets whatever instance the provider returned, with no
   * setup done here.
   */
  public static void injectGoogleFitSdk(MainActivity instance, GoogleFitSDK googleFitSdk) {
    instance.googleFitSdk = googleFitSdk;
  }
}
