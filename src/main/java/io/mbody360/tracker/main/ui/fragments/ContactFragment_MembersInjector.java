/*
 * Fills a ContactFragment's injected fields from three Dagger providers: the main-thread Handler
 * kept by the base fragment, a ContactPresenter and a Picasso instance. The providers are stored
 * once when the injector is built. Each injectMembers call then asks every provider for a value,
 * so whether the same object is shared is up to whoever supplies the providers.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.main.ui.presenters.ContactPresenter;
import io.mbody360.tracker.ui.fragments.BaseFragment_MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<ContactPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public ContactFragment_MembersInjector(Provider<Handler> mainThreadHandlerProvider,
      Provider<ContactPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ContactFragment> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<ContactPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    return new ContactFragment_MembersInjector(mainThreadHandlerProvider, presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    // The inherited Handler field is set first, through the base fragment's injector, and then
    // this class's own fields. Each write is a plain field assignment, so the target fields must
    // not be private.
    BaseFragment_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Public and static so a caller can set the field directly without building an injector.
   */
  public static void injectPresenter(ContactFragment instance, ContactPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ContactFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
