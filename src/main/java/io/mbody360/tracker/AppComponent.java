/*
 * Declares the app-wide Dagger graph built from AppModule, NotifyWorkerModule and JobsModule. It
 * hands a few graph objects straight to code that is not injected, such as the application class.
 * Its overloaded plus methods extend it into per-screen subcomponents, and its inject methods fill
 * fields of classes that have no subcomponent. Anything marked @Singleton in those modules exists
 * once per component, so every subcomponent made from it shares the same database, HTTP client and
 * preferences.
 */
package io.mbody360.tracker;

import javax.inject.Singleton;

import com.squareup.picasso.Picasso;

import dagger.Component;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.jobs.JobsModule;
import io.mbody360.tracker.main.MainComponent;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.login.LoginActivity;
import io.mbody360.tracker.more.ui.activities.GoalsActivity;
import io.mbody360.tracker.login.password.forgot.ForgotPasswordActivity;
import io.mbody360.tracker.login.password.reset.ResetPasswordActivity;
import io.mbody360.tracker.login.terms.TermsActivity;
import io.mbody360.tracker.onboarding.OnboardingModule;
import io.mbody360.tracker.onboarding.activities.OnboardingActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.profile.ProfileActivity;
import io.mbody360.tracker.services.DownloadService;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.TrackComponent;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.fragments.MultiGoalFragment;
import io.mbody360.tracker.track.fragments.SingleGoalFragment;
import io.mbody360.tracker.webView.WebViewActivity;
import io.mbody360.tracker.workers.di.NotifyWorkerModule;
import io.mbody360.tracker.workers.factory.MBodyWorkerFactory;

/**
 * The app's Dagger graph; each screen gets its subcomponent through plus(its module).
 */
@Singleton
@Component(modules = {AppModule.class, NotifyWorkerModule.class, JobsModule.class})
public interface AppComponent {

    LeakCanaryProxy leakCanaryProxy();

    MBodyDatabase database();

    // MBodyApplication's logout receiver reads the user model here. Because the user model is a
    // singleton, that receiver ends the same session the injected screens use.
    UserModel userModel();

    // The plus overloads differ only by module type, which is how Dagger picks the subcomponent to
    // build. Each subcomponent sees every binding of this graph plus those of its own module.
    SplashActivity.SplashComponent plus(SplashActivity.SplashModule module);

    PlanSelectionActivity.PlanSelectionComponent plus(PlanSelectionActivity.PlanSelectionModule module);

    OnboardingActivity.OnboardingBaseComponent plus(OnboardingActivity.OnboardingBaseModule module);

    MainComponent plus(MainModule module);

    // Members injection fills the @Inject fields of an object the platform creates itself and that
    // has no subcomponent.
    void inject(DownloadService service);

    LoginActivity.LoginComponent plus(LoginActivity.LoginModule module);

    ForgotPasswordActivity.ForgotComponent plus(ForgotPasswordActivity.ForgotModule module);

    ResetPasswordActivity.ResetComponent plus(ResetPasswordActivity.ResetModule module);

    TermsActivity.TermsComponent plus(TermsActivity.TermsModule module);

    void inject(WebViewActivity activity);

    // MBodyApplication passes this factory into WorkManager's configuration, so each worker
    // WorkManager starts is built with this graph's bindings.
    MBodyWorkerFactory workerFactory();

    OnboardingModule.OnboardingComponent plus(OnboardingModule module);

    TrackComponent plus(TrackModule module);

    void inject(MultiGoalFragment fragment);

    void inject(SingleGoalFragment fragment);

    GoalsActivity.GoalsComponent plus(GoalsActivity.GoalsModule module);

    ProfileActivity.ProfileComponent plus(ProfileActivity.ProfileModule module);

    Picasso picasso();
}
