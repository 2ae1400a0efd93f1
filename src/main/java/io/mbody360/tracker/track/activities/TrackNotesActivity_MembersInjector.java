/*
 * Fills the dependency fields of a TrackNotesActivity from five providers, which are kept from
 * construction and read only when injectMembers runs. After the handler and plan selector are set
 * through BaseActivity_MembersInjector, this class sets the presenter, the URL creator and the
 * view modifier with its own setters. Unlike most of the other track injectors here, it sets no
 * unit system or input helper. Each injectMembers call fetches every value again.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.NotesPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class TrackNotesActivity_MembersInjector implements MembersInjector<TrackNotesActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<NotesPresenter> presenterProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  public TrackNotesActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<NotesPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<ViewModifier> viewModifierProvider) {
    // The constructor only stores the providers and calls no get().
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<TrackNotesActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<NotesPresenter> presenterProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<ViewModifier> viewModifierProvider) {
    // Works like the constructor, with the result typed as the MembersInjector interface.
    return new TrackNotesActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider,
        presenterProvider, urlCreatorProvider, viewModifierProvider);
  }

  @Override
  public void injectMembers(TrackNotesActivity instance) {
    // The supertype fields are set before this activity's own.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    // The view modifier is written last here, after the presenter and URL creator, rather than
    // right after the base fields.
    injectPresenter(instance, presenterProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(TrackNotesActivity instance, NotesPresenter presenter) {
    // This is a plain field write. A null instance throws NullPointerException, and a null value
    // is stored unchanged.
    instance.presenter = presenter;
  }

  public static void injectUrlCreator(TrackNotesActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  /**
   * The named qualifier ties this field to the ViewModifier binding called
   * main_activity_view_modifier, the same qualifier used for the meal activity.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(TrackNotesActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
