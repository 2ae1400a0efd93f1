/*
 * Fills the injected fields of an IntermittentFastingActivity from three Dagger providers, calling
 * get() once on each provider on every injectMembers call. The BaseActivity Handler and
 * PlanSelector are set first through BaseActivity_MembersInjector, and then the presenter. Unlike
 * its sibling injectors, it sets no view modifier.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.more.ui.presenter.IntermittentFastingPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;

import javax.inject.Provider;

public final class IntermittentFastingActivity_MembersInjector
    implements MembersInjector<IntermittentFastingActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<IntermittentFastingPresenter> presenterProvider;

  public IntermittentFastingActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<IntermittentFastingPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<IntermittentFastingActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<IntermittentFastingPresenter> presenterProvider) {
    return new IntermittentFastingActivity_MembersInjector(
        mainThreadHandlerProvider, planSelectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(IntermittentFastingActivity instance) {
    // Superclass fields are filled before the presenter.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(IntermittentFastingActivity instance, IntermittentFastingPresenter presenter) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.presenter = presenter;
  }
}
