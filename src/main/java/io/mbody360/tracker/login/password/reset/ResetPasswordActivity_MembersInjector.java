/*
 * Fills the injected fields of a ResetPasswordActivity from three providers. injectMembers sets
 * BaseActivity's main-thread Handler and PlanSelector through BaseActivity_MembersInjector, then
 * the presenter through injectPresenter. There is no view modifier here, since the activity
 * declares only the presenter as its own injected field.
 */
package io.mbody360.tracker.login.password.reset;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // Each provider is asked once per injectMembers call, in the order shown.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResetPasswordActivity instance,
      ResetPasswordPresenter presenter) {
    // Works because presenter has no access modifier in the activity and both classes share a
    // package.
    instance.presenter = presenter;
  }
}
