package io.mbody360.tracker.main;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;

import javax.inject.Provider;

/**
 * Creates a MainPresenter on every get(). Nothing is cached, so each call asks all six providers
 * again.
 */
public final class MainModule_ProvidesMainPresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<UserModel> modelProvider;

  private final Provider<Preference<String>> deviceTokenProvider;

  private final Provider<Preference<Boolean>> pushEnabledProvider;

  private final Provider<RxSharedPreferences> prefsProvider;

  private final Provider<FitbitSDK> fitbitSDKProvider;

  private final Provider<NewTrackChecker> newTrackCheckerProvider;

  public MainModule_ProvidesMainPresenterFactory(
      MainModule module, Provider<UserModel> modelProvider,
      Provider<Preference<String>> deviceTokenProvider,
      Provider<Preference<Boolean>> pushEnabledProvider, Provider<RxSharedPreferences> prefsProvider,
      Provider<FitbitSDK> fitbitSDKProvider, Provider<NewTrackChecker> newTrackCheckerProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.deviceTokenProvider = deviceTokenProvider;
    this.pushEnabledProvider = pushEnabledProvider;
    this.prefsProvider = prefsProvider;
    this.fitbitSDKProvider = fitbitSDKProvider;
    this.newTrackCheckerProvider = newTrackCheckerProvider;
  }

  @Override
  public MainPresenter get() {
    // The provider order must follow the module method's parameter order. The two Preference
    // arguments differ only in their type argument and qualifier.
    return providesMainPresenter(
        module, modelProvider.get(), deviceTokenProvider.get(), pushEnabledProvider.get(),
        prefsProvider.get(), fitbitSDKProvider.get(), newTrackCheckerProvider.get());
  }

  public static MainModule_ProvidesMainPresenterFactory create(
      MainModule module, Provider<UserModel> modelProvider,
      Provider<Preference<String>> deviceTokenProvider,
      Provider<Preference<Boolean>> pushEnabledProvider, Provider<RxSharedPreferences> prefsProvider,
      Provider<FitbitSDK> fitbitSDKProvider, Provider<NewTrackChecker> newTrackCheckerProvider) {
    return new MainModule_ProvidesMainPresenterFactory(
        module, modelProvider, deviceTokenProvider, pushEnabledProvider, prefsProvider,
        fitbitSDKProvider, newTrackCheckerProvider);
  }

  public static MainPresenter providesMainPresenter(
      MainModule instance, UserModel userModel, Preference<String> deviceToken,
      Preference<Boolean> pushNotificationEnable, RxSharedPreferences prefs, FitbitSDK fitbitSDK,
      NewTrackChecker newTrackChecker) {
    return Preconditions.checkNotNull(instance.providesMainPresenter(userModel, deviceToken,
        pushNotificationEnable, prefs, fitbitSDK, newTrackChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
