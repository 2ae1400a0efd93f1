/*
 * Sets the injectable fields of a MedicationProductsActivity from six Providers held since
 * construction. Each injectMembers call fills the base activity's handler and plan selector
 * through BaseActivity_MembersInjector. It then assigns the presenter, Picasso, UrlCreator and
 * view modifier declared on the activity, taking one get() per field. Each static inject method
 * assigns a single field, so a caller that already holds a value can set it without the providers.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.MedicationSelectionPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class MedicationProductsActivity_MembersInjector implements MembersInjector<MedicationProductsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<MedicationSelectionPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public MedicationProductsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationSelectionPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider, Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  /**
   * Static factory that forwards its six providers to the constructor in the same order.
   */
  public static MembersInjector<MedicationProductsActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<MedicationSelectionPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider, Provider<ViewModifier> viewModifierProvider) {
    return new MedicationProductsActivity_MembersInjector(
        mainThreadHandlerProvider, planSelectorProvider, presenterProvider, picassoProvider,
        urlCreatorProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(MedicationProductsActivity instance) {
    // The base fields go through the base injector, so the handler and plan selector are set the
    // same way as in the other activity injectors.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    // Assigns the presenter that onCreate binds the activity to after injecting, so injection has
    // to happen before that bindView call.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(MedicationProductsActivity instance,
      MedicationSelectionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(MedicationProductsActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUrlCreator(MedicationProductsActivity instance,
      UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(MedicationProductsActivity instance,
      ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
