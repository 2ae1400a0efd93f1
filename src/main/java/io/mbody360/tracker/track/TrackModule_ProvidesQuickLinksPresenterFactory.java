package io.mbody360.tracker.track;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.track.presenters.QuickLinksPresenter;

import javax.inject.Provider;

/**
 * Builds a new QuickLinksPresenter on every get() through TrackModule.providesQuickLinksPresenter.
 */
public final class TrackModule_ProvidesQuickLinksPresenterFactory implements Factory<QuickLinksPresenter> {
  private final TrackModule module;

  private final Provider<TrackModel> trackModelProvider;

  private final Provider<RxSharedPreferences> rxPrefsProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  public TrackModule_ProvidesQuickLinksPresenterFactory(
      TrackModule module,
      Provider<TrackModel> trackModelProvider,
      Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<TimeHelper> timeHelperProvider) {
    this.module = module;
    this.trackModelProvider = trackModelProvider;
    this.rxPrefsProvider = rxPrefsProvider;
    this.timeHelperProvider = timeHelperProvider;
  }

  @Override
  public QuickLinksPresenter get() {
    // Each dependency is fetched from its Provider at call time, not when the factory is
    // constructed.
    return providesQuickLinksPresenter(module, trackModelProvider.get(), rxPrefsProvider.get(), timeHelperProvider.get());
  }

  public static TrackModule_ProvidesQuickLinksPresenterFactory create(TrackModule module,
      Provider<TrackModel> trackModelProvider, Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<TimeHelper> timeHelperProvider) {
    return new TrackModule_ProvidesQuickLinksPresenterFactory(module, trackModelProvider, rxPrefsProvider, timeHelperProvider);
  }

  /**
   * Static entry point that calls the module method directly. A null result fails immediately with
   * the message below instead of being injected.
   */
  public static QuickLinksPresenter providesQuickLinksPresenter(TrackModule instance,
      TrackModel trackModel, RxSharedPreferences rxSharedPreferences, TimeHelper timeHelper) {
    return Preconditions.checkNotNull(instance.providesQuickLinksPresenter(trackModel, rxSharedPreferences, timeHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
