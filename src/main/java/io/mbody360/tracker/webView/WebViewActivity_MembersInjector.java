/*
 * Fills the injected fields of a WebViewActivity. The Handler and PlanSelector are set through
 * BaseActivity_MembersInjector's static setters rather than by code repeated here. The
 * ViewModifier is set by this class's own setter. Each value is requested from its provider on
 * every injectMembers call.
 */
package io.mbody360.tracker.webView;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public WebViewActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<ViewModifier> viewModifierProvider) {
    return new WebViewActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // The base activity's fields are set first, then the ViewModifier that belongs to this
    // activity.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  /**
   * The qualifier picks the view-modifier binding meant for the main activity. Because the field
   * is assigned directly, it must not be private.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(WebViewActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
