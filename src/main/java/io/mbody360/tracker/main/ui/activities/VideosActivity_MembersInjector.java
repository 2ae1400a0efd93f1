/*
 * Sets the five injected fields of a VideosActivity from stored providers. The main-thread handler
 * and plan selector go through BaseActivity_MembersInjector because they live in the base class.
 * The presenter, Picasso and the qualified view modifier are written straight into the activity's
 * fields. The public static setters give access to each field on its own.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.main.ui.presenters.VideosPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class VideosActivity_MembersInjector implements MembersInjector<VideosActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<VideosPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  /**
   * Stores the providers without calling them, so dependencies are resolved only inside
   * injectMembers.
   */
  public VideosActivity_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<VideosPresenter> presenterProvider,
      Provider<Picasso> picassoProvider, Provider<ViewModifier> viewModifierProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.viewModifierProvider = viewModifierProvider;
  }

  public static MembersInjector<VideosActivity> create(Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider, Provider<VideosPresenter> presenterProvider,
      Provider<Picasso> picassoProvider, Provider<ViewModifier> viewModifierProvider) {
    return new VideosActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider, presenterProvider, picassoProvider, viewModifierProvider);
  }

  /**
   * Every call takes one value from each provider. Base-class fields are filled first, then
   * presenter, Picasso and view modifier. The activity needs the presenter and Picasso set before
   * it creates its adapter and binds the presenter.
   */
  @Override
  public void injectMembers(VideosActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
  }

  public static void injectPresenter(VideosActivity instance, VideosPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct write to a non-private field. The activity passes this instance to its adapter.
   */
  public static void injectPicasso(VideosActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The qualifier matches the activity field's, marking the view modifier bound under that name.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(VideosActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }
}
