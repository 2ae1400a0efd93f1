/*
 * Injects a SingleGoalFragment: the main-thread Handler through the base fragment's injector, then
 * an EMBUnitSystem, then an InputHelper. Each value comes from calling get() on its Provider when
 * injectMembers runs. The constructor and create only keep the providers. The two static methods
 * set one field each and can be used separately from injectMembers.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;

import javax.inject.Provider;

public final class SingleGoalFragment_MembersInjector implements MembersInjector<SingleGoalFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  public SingleGoalFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<EMBUnitSystem> unitSystemProvider, Provider<InputHelper> inputHelperProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
  }

  public static MembersInjector<SingleGoalFragment> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider) {
    return new SingleGoalFragment_MembersInjector(mainThreadHandlerProvider, unitSystemProvider, inputHelperProvider);
  }

  @Override
  public void injectMembers(SingleGoalFragment instance) {
    // The order is Handler, then unit system, then input helper. Every call asks each provider
    // again, so sharing depends on the providers' scope.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectUnitSystem(instance, unitSystemProvider.get());
    injectInputHelper(instance, inputHelperProvider.get());
  }

  public static void injectUnitSystem(SingleGoalFragment instance, EMBUnitSystem unitSystem) {
    // A direct field write, so unitSystem must be visible to this package.
    instance.unitSystem = unitSystem;
  }

  public static void injectInputHelper(SingleGoalFragment instance, InputHelper inputHelper) {
    // Likewise, inputHelper must not be private in SingleGoalFragment.
    instance.inputHelper = inputHelper;
  }
}
