/*
 * Sets the three injected fields of a LoginActivity from providers: a view modifier, a UI animator
 * and a presenter. injectMembers asks each provider for a value in that order and hands it to a
 * static setter, and each setter can also be called alone to assign one field directly.
 */
package io.mbody360.tracker.login;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.animations.UIAnimator;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<UIAnimator> uiAnimatorProvider;

  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<ViewModifier> viewModifierProvider,
      Provider<UIAnimator> uiAnimatorProvider, Provider<LoginPresenter> presenterProvider) {
    this.viewModifierProvider = viewModifierProvider;
    this.uiAnimatorProvider = uiAnimatorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ViewModifier> viewModifierProvider, Provider<UIAnimator> uiAnimatorProvider,
      Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(viewModifierProvider, uiAnimatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each get() is called at injection time, so the activity receives whatever its provider
    // yields then; this class keeps only the providers, never the values.
    injectViewModifier(instance, viewModifierProvider.get());
    injectUiAnimator(instance, uiAnimatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The qualifier names which ViewModifier binding this setter takes.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(LoginActivity instance, ViewModifier viewModifier) {
    // The field is written directly, so it must not be private in LoginActivity.
    instance.viewModifier = viewModifier;
  }

  public static void injectUiAnimator(LoginActivity instance, UIAnimator uiAnimator) {
    instance.uiAnimator = uiAnimator;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
