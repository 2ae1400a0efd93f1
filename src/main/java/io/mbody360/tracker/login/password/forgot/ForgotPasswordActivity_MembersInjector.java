/*
 * Fills the injected fields of a ForgotPasswordActivity from four providers. injectMembers first
 * sets the two fields declared by BaseActivity, the main-thread Handler and the PlanSelector,
 * through BaseActivity_MembersInjector's static setters, then sets the activity's own presenter
 * and view modifier. Each static setter below assigns one field and can be used apart from
 * injectMembers.
 */
package io.mbody360.tracker.login.password.forgot;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ForgotPasswordPresenter> presenterProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ForgotPasswordPresenter> presenterProvider,
      Provider<ViewModifier> viewModifierProvider) {
    return new ForgotPasswordActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // The base class's fields are assigned through its own injector, not here, and before the
    // subclass's fields.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(ForgotPasswordActivity instance,
      ForgotPasswordPresenter presenter) {
    // Direct field write; this works because presenter has no access modifier in the activity and
    // both classes share a package.
    instance.presenter = presenter;
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(ForgotPasswordActivity instance,
      ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
