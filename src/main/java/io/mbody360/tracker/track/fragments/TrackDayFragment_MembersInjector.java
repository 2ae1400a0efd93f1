/*
 * Implements Dagger's MembersInjector for TrackDayFragment: injectMembers calls get() on each
 * provider and writes the results into the fragment. The main thread handler is set first through
 * BaseFragment_MembersInjector, then the presenter, Picasso and TimeHelper in that order. The
 * static inject methods assign the package-visible @Inject fields directly, so those fields in
 * TrackDayFragment must stay non-private.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.track.presenters.TrackDayPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class TrackDayFragment_MembersInjector implements MembersInjector<TrackDayFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<TrackDayPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public TrackDayFragment_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<TrackDayPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<TimeHelper> timeHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.timeHelperProvider = timeHelperProvider;
  }

  /**
   * Factory form of the constructor with the same argument order.
   */
  public static MembersInjector<TrackDayFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<TrackDayPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<TimeHelper> timeHelperProvider) {
    return new TrackDayFragment_MembersInjector(
        mainThreadHandlerProvider, presenterProvider, picassoProvider, timeHelperProvider);
  }

  @Override
  public void injectMembers(TrackDayFragment instance) {
    BaseFragment_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectTimeHelper(instance, timeHelperProvider.get());
  }

  public static void injectPresenter(TrackDayFragment instance, TrackDayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(TrackDayFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectTimeHelper(TrackDayFragment instance, TimeHelper timeHelper) {
    instance.timeHelper = timeHelper;
  }
}
