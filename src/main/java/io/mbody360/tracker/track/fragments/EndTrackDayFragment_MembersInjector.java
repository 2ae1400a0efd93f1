/*
 * Fills an EndTrackDayFragment's injected fields from three Providers: the main-thread Handler
 * through the base fragment's injector, then the EndTrackDayPresenter, then the Picasso image
 * loader. The constructor and create only store the providers. Nothing is obtained until
 * injectMembers calls get() on each one, in that order. Each static inject method assigns a single
 * field and can be used on its own.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.track.presenters.EndTrackDayPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class EndTrackDayFragment_MembersInjector
    implements MembersInjector<EndTrackDayFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<EndTrackDayPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public EndTrackDayFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<EndTrackDayPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<EndTrackDayFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<EndTrackDayPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    return new EndTrackDayFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(EndTrackDayFragment instance) {
    // Each injectMembers call asks every provider again, so whether instances are shared depends
    // on how the providers were built.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(EndTrackDayFragment instance,
      EndTrackDayPresenter presenter) {
    // This is a direct field write, so presenter and picasso must be visible to this package.
    instance.presenter = presenter;
  }

  public static void injectPicasso(EndTrackDayFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
