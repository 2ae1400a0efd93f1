/*
 * Supplies a DayInfoFragment with its dependencies. First the main-thread Handler is set through
 * the base fragment's injector, then the DayInfoPresenter. Each value is taken from its Provider
 * only when injectMembers runs. The constructor and create just keep the providers.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.track.presenters.DayInfoPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class DayInfoFragment_MembersInjector implements MembersInjector<DayInfoFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<DayInfoPresenter> presenterProvider;

  public DayInfoFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<DayInfoPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayInfoFragment> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<DayInfoPresenter> presenterProvider) {
    return new DayInfoFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DayInfoFragment instance) {
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    // The base-class member is filled before the fragment's own field, so the presenter arrives
    // after the Handler.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DayInfoFragment instance, DayInfoPresenter presenter) {
    // This static method assigns the field directly, so presenter cannot be private in
    // DayInfoFragment.
    instance.presenter = presenter;
  }
}
