/*
 * Fills ProfileActivity's @Inject fields from Dagger Providers. The constructor or create stores
 * one Provider per field, and injectMembers later calls get on each and assigns the result. The
 * two base-activity fields go first, through BaseActivity_MembersInjector, then this class's own
 * fields. The static inject methods write the package-private fields directly, so those fields in
 * ProfileActivity must stay non-private and in this package.
 */
package io.mbody360.tracker.profile;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.animations.UIAnimator;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * One Provider per injected field. get is called only inside injectMembers, so each injection
   * receives whatever the provider hands out at that moment.
   */
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<PlanRemindersHelper> reminderHelperProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<UIAnimator> uiAnimatorProvider;

  private final Provider<GoogleFitSDK> googleFitSDKProvider;

  public ProfileActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ProfilePresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<UIAnimator> uiAnimatorProvider,
      Provider<GoogleFitSDK> googleFitSDKProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.reminderHelperProvider = reminderHelperProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.uiAnimatorProvider = uiAnimatorProvider;
    this.googleFitSDKProvider = googleFitSDKProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the parameters in the same
   * order.
   */
  public static MembersInjector<ProfileActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ProfilePresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<UIAnimator> uiAnimatorProvider,
      Provider<GoogleFitSDK> googleFitSDKProvider) {
    return new ProfileActivity_MembersInjector(
        mainThreadHandlerProvider,
        planSelectorProvider,
        presenterProvider,
        picassoProvider,
        reminderHelperProvider,
        viewModifierProvider,
        uiAnimatorProvider,
        googleFitSDKProvider);
  }

  /**
   * Base-class fields are set before this class's own fields, and the providers are called in this
   * fixed order. The presenter provider is asked once per injected activity, so each activity gets
   * its own presenter instance.
   */
  @Override
  public void injectMembers(ProfileActivity instance) {
    BaseActivity_MembersInjector.injectMainThreadHandler(
        instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectReminderHelper(instance, reminderHelperProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectUiAnimator(instance, uiAnimatorProvider.get());
    injectGoogleFitSDK(instance, googleFitSDKProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ProfileActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectReminderHelper(
      ProfileActivity instance, PlanRemindersHelper reminderHelper) {
    instance.reminderHelper = reminderHelper;
  }

  @Named("main_activity_view_modifier")
  public static void injectViewModifier(ProfileActivity instance, ViewModifier viewModifier) {
    instance.viewModifier = viewModifier;
  }

  public static void injectUiAnimator(ProfileActivity instance, UIAnimator uiAnimator) {
    instance.uiAnimator = uiAnimator;
  }

  public static void injectGoogleFitSDK(ProfileActivity instance, GoogleFitSDK googleFitSDK) {
    instance.googleFitSDK = googleFitSDK;
  }
}
