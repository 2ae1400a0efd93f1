/*
 * Sets the main-thread Handler on a BaseFragment. It asks the provider for a value on each
 * injectMembers call.
 */
package io.mbody360.tracker.ui.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  public BaseFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Handler> mainThreadHandlerProvider) {
    return new BaseFragment_MembersInjector(mainThreadHandlerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
  }

  /**
   * The qualifier picks which Handler binding fills this field. The static setter assigns the
   * field directly, so the field must be visible to this package.
   */
  @Named("main_thread_handler")
  public static void injectMainThreadHandler(BaseFragment instance, Handler mainThreadHandler) {
    instance.mainThreadHandler = mainThreadHandler;
  }
}
