/*
 * Fills the injected fields of a DocumentsActivity from five Dagger providers, calling get() once
 * on each provider on every injectMembers call. The two BaseActivity fields, the main-thread
 * Handler and the PlanSelector, are set first through BaseActivity_MembersInjector. The activity's
 * own view modifier, presenter and URL creator follow. Each static inject method writes one field
 * directly and can also be called on its own.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.more.ui.presenter.DocumentsPresenter;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class DocumentsActivity_MembersInjector
    implements MembersInjector<DocumentsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<DocumentsPresenter> presenterProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  public DocumentsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<DocumentsPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
    this.urlCreatorProvider = urlCreatorProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<DocumentsActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<DocumentsPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    return new DocumentsActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        viewModifierProvider,
        presenterProvider,
        urlCreatorProvider);
  }

  @Override
  public void injectMembers(DocumentsActivity instance) {
    // Superclass fields are filled before the subclass fields, so by the time the activity's own
    // fields are set, the BaseActivity fields are already in place.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(DocumentsActivity instance, ViewModifier viewModifier) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(DocumentsActivity instance, DocumentsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlCreator(DocumentsActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }
}
