package io.mbody360.tracker;

import javax.inject.Singleton;

import dagger.Component;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.MainComponent;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.onboarding.activities.OnboardingActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.services.DownloadService;
import io.mbody360.tracker.splash.SplashActivity;

/**
 * The app's Dagger graph; each screen gets its subcomponent through plus(its module).
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    LeakCanaryProxy leakCanaryProxy();

    MBodyDatabase database();

    SplashActivity.SplashComponent plus(SplashActivity.SplashModule module);

    PlanSelectionActivity.PlanSelectionComponent plus(PlanSelectionActivity.PlanSelectionModule module);

    OnboardingActivity.OnboardingBaseComponent plus(OnboardingActivity.OnboardingBaseModule module);

    UserModel userModel();

    MainComponent plus(MainModule module);

    void inject(DownloadService service);
}
