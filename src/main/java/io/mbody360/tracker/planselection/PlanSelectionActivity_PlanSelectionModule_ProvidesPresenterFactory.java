package io.mbody360.tracker.planselection;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.network.UrlCreator;

import javax.inject.Provider;

/**
 * Builds a PlanSelectionPresenter on each get() through PlanSelectionModule, taking a fresh value
 * from each provider.
 */
public final class PlanSelectionActivity_PlanSelectionModule_ProvidesPresenterFactory implements Factory<PlanSelectionPresenter> {
  private final PlanSelectionActivity.PlanSelectionModule module;

  private final Provider<UserModel> userModelProvider;

  private final Provider<RxSharedPreferences> prefsProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<NewTrackChecker> newTrackCheckerProvider;

  public PlanSelectionActivity_PlanSelectionModule_ProvidesPresenterFactory(
      PlanSelectionActivity.PlanSelectionModule module, Provider<UserModel> userModelProvider,
      Provider<RxSharedPreferences> prefsProvider, Provider<UrlCreator> urlCreatorProvider,
      Provider<NewTrackChecker> newTrackCheckerProvider) {
    this.module = module;
    this.userModelProvider = userModelProvider;
    this.prefsProvider = prefsProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.newTrackCheckerProvider = newTrackCheckerProvider;
  }

  @Override
  public PlanSelectionPresenter get() {
    // The module is fixed when the factory is made. Only the dependencies are resolved on each
    // call.
    return providesPresenter(module, userModelProvider.get(), prefsProvider.get(), urlCreatorProvider.get(), newTrackCheckerProvider.get());
  }

  public static PlanSelectionActivity_PlanSelectionModule_ProvidesPresenterFactory create(
      PlanSelectionActivity.PlanSelectionModule module, Provider<UserModel> userModelProvider,
      Provider<RxSharedPreferences> prefsProvider, Provider<UrlCreator> urlCreatorProvider,
      Provider<NewTrackChecker> newTrackCheckerProvider) {
    return new PlanSelectionActivity_PlanSelectionModule_ProvidesPresenterFactory(module, userModelProvider, prefsProvider, urlCreatorProvider, newTrackCheckerProvider);
  }

  /**
   * Static so that a component can call the module method directly.
   */
  public static PlanSelectionPresenter providesPresenter(
      PlanSelectionActivity.PlanSelectionModule instance, UserModel userModel,
      RxSharedPreferences prefs, UrlCreator urlCreator, NewTrackChecker newTrackChecker) {
    // A null from providesPresenter throws a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.providesPresenter(userModel, prefs, urlCreator, newTrackChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
