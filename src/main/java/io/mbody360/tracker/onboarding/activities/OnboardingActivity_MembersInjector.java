/*
 * Fills the injectable fields of an OnboardingActivity from three Dagger providers that are stored
 * by the constructor or by create. Each injectMembers call asks every provider for a value and
 * writes it into the activity. The main-thread handler and plan selector go through
 * BaseActivity_MembersInjector's static setters, and the presenter goes through this class's
 * injectPresenter.
 */
package io.mbody360.tracker.onboarding.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.onboarding.presenters.OnboardingBasePresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<OnboardingBasePresenter> presenterProvider;

  public OnboardingActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<OnboardingBasePresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<OnboardingBasePresenter> presenterProvider) {
    return new OnboardingActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The fields inherited from BaseActivity are set before the activity's own presenter, and each
    // call does a new get() on every provider.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnboardingActivity instance,
      OnboardingBasePresenter presenter) {
    // This is a direct field write, so the presenter field must stay visible to this package.
    instance.presenter = presenter;
  }
}
