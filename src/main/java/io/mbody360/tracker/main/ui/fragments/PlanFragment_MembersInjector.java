/*
 * Injects the two dependencies PlanFragment needs: the base fragment's main-thread Handler and a
 * PlanFragmentPresenter, both taken from Dagger providers. The providers are held from
 * construction until injectMembers asks each one for a value.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.main.ui.presenters.PlanFragmentPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class PlanFragment_MembersInjector implements MembersInjector<PlanFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanFragmentPresenter> presenterProvider;

  public PlanFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanFragmentPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlanFragment> create(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanFragmentPresenter> presenterProvider) {
    return new PlanFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PlanFragment instance) {
    // The inherited Handler goes in through the base fragment's injector before the presenter is
    // assigned.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so the presenter can be assigned without going through the providers.
   */
  public static void injectPresenter(PlanFragment instance, PlanFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
