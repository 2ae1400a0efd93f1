/*
 * Supplies a MoreFragment with its main-thread Handler, a MorePresenter and an RxSharedPreferences
 * wrapper, each drawn from a Dagger provider kept since construction. injectMembers reads every
 * provider once per call and hands the results to static setters. Those setters write the
 * fragment's fields directly.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.os.Handler;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.MembersInjector;

import io.mbody360.tracker.main.ui.presenters.MorePresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<MorePresenter> presenterProvider;

  private final Provider<RxSharedPreferences> prefsProvider;

  public MoreFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<MorePresenter> presenterProvider, Provider<RxSharedPreferences> prefsProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MoreFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<MorePresenter> presenterProvider, Provider<RxSharedPreferences> prefsProvider) {
    return new MoreFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // Base-class field first, then the subclass fields; every value comes from a fresh provider
    // get call on each injection.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPresenter(MoreFragment instance, MorePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the preferences wrapper without checks, so a null from the provider ends up in the
   * field.
   */
  public static void injectPrefs(MoreFragment instance, RxSharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
