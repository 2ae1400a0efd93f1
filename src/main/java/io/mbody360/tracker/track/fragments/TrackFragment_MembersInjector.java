/*
 * Implements Dagger's MembersInjector for TrackFragment: injectMembers sets the main thread
 * handler through BaseFragment_MembersInjector, then the presenter, calling get() on each provider
 * at injection time. injectPresenter assigns the package-visible presenter field directly, so that
 * field must not be private.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.track.presenters.TrackPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class TrackFragment_MembersInjector implements MembersInjector<TrackFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<TrackPresenter> presenterProvider;

  public TrackFragment_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider, Provider<TrackPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackFragment> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<TrackPresenter> presenterProvider) {
    return new TrackFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  /**
   * Providers are asked here rather than in the constructor, so each injection queries them again.
   */
  @Override
  public void injectMembers(TrackFragment instance) {
    BaseFragment_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TrackFragment instance, TrackPresenter presenter) {
    instance.presenter = presenter;
  }
}
