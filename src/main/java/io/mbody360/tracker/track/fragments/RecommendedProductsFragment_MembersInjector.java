/*
 * Injects a RecommendedProductsFragment: the main-thread Handler through the base fragment's
 * injector, then the RecommendedProductsPresenter. Both values come from Providers that are
 * queried only inside injectMembers. The constructor and create just hold the providers.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.track.presenters.RecommendedProductsPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class RecommendedProductsFragment_MembersInjector implements MembersInjector<RecommendedProductsFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<RecommendedProductsPresenter> presenterProvider;

  public RecommendedProductsFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<RecommendedProductsPresenter> presenterProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecommendedProductsFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<RecommendedProductsPresenter> presenterProvider) {
    return new RecommendedProductsFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecommendedProductsFragment instance) {
    // Base-class members first, then the fragment's presenter. The fragment calls injection from
    // onCreate, before it uses the presenter.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RecommendedProductsFragment instance,
      RecommendedProductsPresenter presenter) {
    // This writes the fragment field directly, so presenter must be accessible from this package.
    instance.presenter = presenter;
  }
}
