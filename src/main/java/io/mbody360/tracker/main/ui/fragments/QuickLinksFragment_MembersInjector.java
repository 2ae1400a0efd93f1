/*
 * Populates a QuickLinksFragment with seven dependencies, each from its own Dagger provider. These
 * are the base fragment's main-thread Handler, a QuickLinksPresenter, an EMBUnitSystem, an
 * InputHelper, a UrlCreator, Android SharedPreferences and a TimeHelper. The constructor and
 * create only keep the providers. injectMembers calls get on all seven in a fixed order and passes
 * each result to a static setter that writes one field on the fragment.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.content.SharedPreferences;
import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.main.others.TimeHelper;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.QuickLinksPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;

import javax.inject.Provider;

public final class QuickLinksFragment_MembersInjector implements MembersInjector<QuickLinksFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<QuickLinksPresenter> quickLinksPresenterProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<SharedPreferences> spProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  /**
   * Parameter order must match create and the order the injection graph passes providers in;
   * swapping two of the same generic shape would not compile only if their types differ, so keep
   * positions aligned.
   */
  public QuickLinksFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<QuickLinksPresenter> quickLinksPresenterProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<UrlCreator> urlCreatorProvider, Provider<SharedPreferences> spProvider,
      Provider<TimeHelper> timeHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.quickLinksPresenterProvider = quickLinksPresenterProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.spProvider = spProvider;
    this.timeHelperProvider = timeHelperProvider;
  }

  public static MembersInjector<QuickLinksFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<QuickLinksPresenter> quickLinksPresenterProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider,
      Provider<UrlCreator> urlCreatorProvider, Provider<SharedPreferences> spProvider,
      Provider<TimeHelper> timeHelperProvider) {
    // Arguments are forwarded in the same positional order the constructor declares.
    return new QuickLinksFragment_MembersInjector(mainThreadHandlerProvider, quickLinksPresenterProvider, unitSystemProvider, inputHelperProvider, urlCreatorProvider, spProvider, timeHelperProvider);
  }

  @Override
  public void injectMembers(QuickLinksFragment instance) {
    // Order of assignment: inherited Handler first, then presenter, unit system, input helper, URL
    // creator, preferences and time helper. No field here reads another, so the order only matters
    // if a provider's get has side effects.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectQuickLinksPresenter(instance, quickLinksPresenterProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    injectSp(instance, spProvider.get());
    injectTimeHelper(instance, timeHelperProvider.get());
  }

  public static void injectQuickLinksPresenter(QuickLinksFragment instance,
      QuickLinksPresenter quickLinksPresenter) {
    instance.quickLinksPresenter = quickLinksPresenter;
  }

  /**
   * Stores the unit system as given; a null from the provider is not rejected.
   */
  public static void injectUnitSystem(QuickLinksFragment instance, EMBUnitSystem unitSystem) {
    instance.unitSystem = unitSystem;
  }

  public static void injectInputHelper(QuickLinksFragment instance, InputHelper inputHelper) {
    instance.inputHelper = inputHelper;
  }

  public static void injectUrlCreator(QuickLinksFragment instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  /**
   * Named after the fragment's field, sp, which receives the SharedPreferences instance.
   */
  public static void injectSp(QuickLinksFragment instance, SharedPreferences sp) {
    instance.sp = sp;
  }

  /**
   * Like the other setters this is public and static, so a single field can be set without an
   * injector instance.
   */
  public static void injectTimeHelper(QuickLinksFragment instance, TimeHelper timeHelper) {
    instance.timeHelper = timeHelper;
  }
}
