/*
 * Sets the injectable fields of a ChatActivity from six Providers held since construction.
 * injectMembers first fills the two fields declared on the base activity through
 * BaseActivity_MembersInjector, then the four fields of ChatActivity itself, calling get() once
 * per field on every injection. Each static inject method assigns one field, so code that already
 * holds a value can set that field without going through the providers.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.ui.presenters.ChatPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ChatPresenter> presenterProvider;

  private final Provider<UserModel> userModelProvider;

  public ChatActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<Picasso> picassoProvider,
      Provider<ChatPresenter> presenterProvider, Provider<UserModel> userModelProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.picassoProvider = picassoProvider;
    this.presenterProvider = presenterProvider;
    this.userModelProvider = userModelProvider;
  }

  /**
   * Static factory that forwards its providers to the constructor in the same order.
   */
  public static MembersInjector<ChatActivity> create(
      Provider<Handler> mainThreadHandlerProvider, Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider, Provider<Picasso> picassoProvider,
      Provider<ChatPresenter> presenterProvider, Provider<UserModel> userModelProvider) {
    return new ChatActivity_MembersInjector(
        mainThreadHandlerProvider, planSelectorProvider, viewModifierProvider, picassoProvider,
        presenterProvider, userModelProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // The handler and plan selector belong to the base activity, so they are set through that
    // injector's static methods rather than local ones.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUserModel(instance, userModelProvider.get());
  }

  /**
   * The qualifier records that this ViewModifier comes from the binding named
   * main_activity_view_modifier, not from an unqualified ViewModifier binding.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(ChatActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectPicasso(ChatActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(ChatActivity instance, ChatPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserModel(ChatActivity instance, UserModel userModel) {
    instance.userModel = userModel;
  }
}
