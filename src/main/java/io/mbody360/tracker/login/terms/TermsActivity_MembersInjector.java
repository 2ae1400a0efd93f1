/*
 * Sets the presenter field of a TermsActivity. injectMembers takes one presenter from the Provider
 * on each call, and the static injectPresenter lets a caller that already holds a presenter assign
 * it directly.
 */
package io.mbody360.tracker.login.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
  private final Provider<TermsPresenter> presenterProvider;

  public TermsActivity_MembersInjector(Provider<TermsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsActivity> create(Provider<TermsPresenter> presenterProvider) {
    return new TermsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TermsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TermsActivity instance, TermsPresenter presenter) {
    instance.presenter = presenter;
  }
}
