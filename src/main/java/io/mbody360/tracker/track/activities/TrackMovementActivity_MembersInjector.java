/*
 * Fills the dependency fields of a TrackMovementActivity from nine providers, the most of the
 * track injectors shown. The providers are stored at construction and read only in injectMembers.
 * The handler and plan selector are set through BaseActivity_MembersInjector. The view modifier,
 * unit system and input helper are set through TrackBaseActivity_MembersInjector. The presenter,
 * the Picasso instance, the URL creator and the GoogleFitSDK instance are then set by this class's
 * own static setters. Every call to injectMembers asks each provider for a fresh value.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.MovementPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackMovementActivity_MembersInjector implements MembersInjector<TrackMovementActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<MovementPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  private final Provider<GoogleFitSDK> googleFitSdkProvider;

  public TrackMovementActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MovementPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider) {
    // The constructor only stores the providers, so building the injector does not resolve any of
    // its nine dependencies.
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.urlCreatorProvider = urlCreatorProvider;
    this.googleFitSdkProvider = googleFitSdkProvider;
  }

  public static MembersInjector<TrackMovementActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MovementPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider) {
    // Works like the constructor, but gives the caller the MembersInjector interface type.
    return new TrackMovementActivity_MembersInjector(mainThreadHandlerProvider,
        planSelectorProvider, viewModifierProvider, unitSystemProvider, inputHelperProvider,
        presenterProvider, picassoProvider, urlCreatorProvider, googleFitSdkProvider);
  }

  @Override
  public void injectMembers(TrackMovementActivity instance) {
    // The order follows the class hierarchy: two BaseActivity fields, then three TrackBaseActivity
    // fields, then four fields of this activity.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // From here on, each step fills a field declared on TrackMovementActivity itself, using the
    // local setters below.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
    // The Google Fit SDK is set last. A provider that fails here throws only after all the other
    // eight fields have already been written.
    injectGoogleFitSdk(instance, googleFitSdkProvider.get());
  }

  public static void injectPresenter(TrackMovementActivity instance,
      MovementPresenter presenter) {
    // This is a direct write with no null check. A null instance throws NullPointerException.
    instance.presenter = presenter;
  }

  public static void injectPicasso(TrackMovementActivity instance, Picasso picasso) {
    // The Picasso instance is stored as the provider returned it. This class does not configure
    // it.
    instance.picasso = picasso;
  }

  public static void injectUrlCreator(TrackMovementActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }

  public static void injectGoogleFitSdk(TrackMovementActivity instance,
      GoogleFitSDK googleFitSdk) {
    // The Google Fit SDK is written the same way, and a null value is kept without complaint.
    instance.googleFitSdk = googleFitSdk;
  }
}
