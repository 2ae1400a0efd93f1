/*
 * Fills the injected fields of a ShopListActivity from six Dagger providers, calling get() once on
 * each provider on every injectMembers call. The BaseActivity Handler and PlanSelector are set
 * first through BaseActivity_MembersInjector. The named view modifier, the presenter, the HTML
 * formatter and the Picasso image loader follow. Each static inject method assigns one field
 * directly and can also be used on its own.
 */
package io.mbody360.tracker.more.ui.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.more.ui.presenter.ShopListPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class ShopListActivity_MembersInjector implements MembersInjector<ShopListActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<ShopListPresenter> presenterProvider;

  private final Provider<HtmlFormatter> formatterProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * The constructor, create and injectMembers all keep the providers in the same order.
   */
  public ShopListActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<ShopListPresenter> presenterProvider,
      Provider<HtmlFormatter> formatterProvider,
      Provider<Picasso> picassoProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
    this.formatterProvider = formatterProvider;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Same as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<ShopListActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<ShopListPresenter> presenterProvider,
      Provider<HtmlFormatter> formatterProvider,
      Provider<Picasso> picassoProvider) {
    return new ShopListActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        viewModifierProvider,
        presenterProvider,
        formatterProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(ShopListActivity instance) {
    // Superclass fields are filled before the subclass fields, so the Handler and PlanSelector are
    // already set when the shop-list fields are written.
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(ShopListActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(ShopListActivity instance, ShopListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFormatter(ShopListActivity instance, HtmlFormatter formatter) {
    // Writes the non-private field directly, which works because this class shares the activity's
    // package.
    instance.formatter = formatter;
  }

  public static void injectPicasso(ShopListActivity instance, Picasso picasso) {
    // The Picasso instance is whatever the provider returns.
    instance.picasso = picasso;
  }
}
