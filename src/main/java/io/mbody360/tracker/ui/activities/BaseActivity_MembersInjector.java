/*
 * Fills a BaseActivity's main-thread Handler and PlanSelector fields from two Dagger providers.
 * injectMembers takes one value from each provider on every call, handler first, and passes each
 * to a static setter. The static setters can also be called directly with ready values. The
 * providers are stored at construction, and the class holds no other state.
 */
package io.mbody360.tracker.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.other.PlanSelector;

import javax.inject.Named;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  public BaseActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider) {
    return new BaseActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPlanSelector(instance, planSelectorProvider.get());
  }

  @Named("main_thread_handler")
  public static void injectMainThreadHandler(BaseActivity instance, Handler mainThreadHandler) {
    // Writes straight to the field, so BaseActivity must keep that field visible to this package
    // rather than private.
    instance.mainThreadHandler = mainThreadHandler;
  }

  public static void injectPlanSelector(BaseActivity instance, PlanSelector planSelector) {
    instance.planSelector = planSelector;
  }
}
