/*
 * Injects a MyProductsFragment. The shared main-thread Handler goes in through the base fragment's
 * injector, followed by the MyProductsPresenter. Both are drawn from Providers at injection time
 * rather than at construction.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.track.presenters.MyProductsPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class MyProductsFragment_MembersInjector implements MembersInjector<MyProductsFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<MyProductsPresenter> presenterProvider;

  public MyProductsFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<MyProductsPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyProductsFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<MyProductsPresenter> presenterProvider) {
    return new MyProductsFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyProductsFragment instance) {
    // The Handler is set before the presenter, so base-class state is in place when the fragment's
    // own field is assigned.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyProductsFragment instance,
      MyProductsPresenter presenter) {
    // Direct assignment; the presenter field needs at least package visibility for this to
    // compile.
    instance.presenter = presenter;
  }
}
