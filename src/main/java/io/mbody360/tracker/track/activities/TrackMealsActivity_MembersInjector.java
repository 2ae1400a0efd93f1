/*
 * Fills the dependency fields of a TrackMealsActivity with values from eight providers, which are
 * stored at construction and read only when injectMembers runs. Injection walks the class
 * hierarchy from the top down. The handler and plan selector are set through
 * BaseActivity_MembersInjector. The view modifier, unit system and input helper are set through
 * TrackBaseActivity_MembersInjector. Finally the presenter, the Picasso instance and the URL
 * creator are set by this class's own setters. Every injectMembers call fetches each value from
 * its provider again.
 */
package io.mbody360.tracker.track.activities;

import android.os.Handler;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.presenters.MealsPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Provider;

public final class TrackMealsActivity_MembersInjector implements MembersInjector<TrackMealsActivity> {
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<EMBUnitSystem> unitSystemProvider;

  private final Provider<InputHelper> inputHelperProvider;

  private final Provider<MealsPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UrlCreator> urlCreatorProvider;

  public TrackMealsActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MealsPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    // The constructor stores the providers without calling get(), so resolving a dependency is put
    // off until injection.
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.unitSystemProvider = unitSystemProvider;
    this.inputHelperProvider = inputHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.urlCreatorProvider = urlCreatorProvider;
  }

  public static MembersInjector<TrackMealsActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<EMBUnitSystem> unitSystemProvider,
      Provider<InputHelper> inputHelperProvider,
      Provider<MealsPresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<UrlCreator> urlCreatorProvider) {
    // Works like the constructor, but the result is typed as the MembersInjector interface.
    return new TrackMealsActivity_MembersInjector(mainThreadHandlerProvider, planSelectorProvider,
        viewModifierProvider, unitSystemProvider, inputHelperProvider, presenterProvider,
        picassoProvider, urlCreatorProvider);
  }

  @Override
  public void injectMembers(TrackMealsActivity instance) {
    // Steps run in hierarchy order. The two BaseActivity fields come first, then the three
    // TrackBaseActivity fields, then the three fields that belong only to TrackMealsActivity.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    // These three fields are set through the TrackBaseActivity injector's setters, not through
    // setters in this class.
    TrackBaseActivity_MembersInjector.injectViewModifier(instance, viewModifierProvider.get());
    TrackBaseActivity_MembersInjector.injectUnitSystem(instance, unitSystemProvider.get());
    TrackBaseActivity_MembersInjector.injectInputHelper(instance, inputHelperProvider.get());
    // Only the fields declared for this activity are set by the local static setters below.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUrlCreator(instance, urlCreatorProvider.get());
  }

  public static void injectPresenter(TrackMealsActivity instance, MealsPresenter presenter) {
    // This is a direct write with no checks. A null instance throws NullPointerException, and null
    // values are stored unchanged.
    instance.presenter = presenter;
  }

  public static void injectPicasso(TrackMealsActivity instance, Picasso picasso) {
    // The Picasso instance is injected like any other dependency, so the activity uses whatever
    // instance the provider hands back.
    instance.picasso = picasso;
  }

  public static void injectUrlCreator(TrackMealsActivity instance, UrlCreator urlCreator) {
    instance.urlCreator = urlCreator;
  }
}
