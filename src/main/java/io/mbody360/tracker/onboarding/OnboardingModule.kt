/*
 * Supplies the onboarding presenters to the onboarding page fragments through a subcomponent of
 * the application graph. Each provider builds a presenter from dependencies the parent graph
 * supplies. The subcomponent's five inject methods then fill each page's @Inject fields.
 */
package io.mbody360.tracker.onboarding

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.fitbit.FitbitModel
import io.mbody360.tracker.fitbit.FitbitSDK
import io.mbody360.tracker.more.ui.presenter.GoalsPresenter
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.onboarding.fragments.OnboardingGoalsFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingPhotoFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingSupplementsFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingTourFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingWearablesFragment
import io.mbody360.tracker.onboarding.presenters.OnboardingPhotoPresenter
import io.mbody360.tracker.onboarding.presenters.OnboardingSupplementsPresenter
import io.mbody360.tracker.onboarding.presenters.OnboardingTourPresenter
import io.mbody360.tracker.onboarding.presenters.OnboardingWearablesPresenter
import io.mbody360.tracker.settings.DeviceToken
import io.mbody360.tracker.settings.PushNotificationsEnable

/** The onboarding pages' presenters (unscoped: one a page). */
@Module
class OnboardingModule {

    @Provides
    fun providesPhotoPresenter(userModel: UserModel, urlCreator: UrlCreator, preferences: RxSharedPreferences) =
        OnboardingPhotoPresenter(userModel, urlCreator, preferences)

    /**
     * GoalsPresenter belongs to the more package; this provider lets OnboardingGoalsFragment get
     * one from this subcomponent.
     */
    @Provides
    fun providesGoalsPresenter(userModel: UserModel) = GoalsPresenter(userModel)

    /**
     * The qualifiers pick which Preference<Boolean> and Preference<String> bindings are passed.
     * Without them, Dagger could not tell preferences of the same type apart.
     */
    @Provides
    fun providesWearablesPresenter(userModel: UserModel,
                                   @PushNotificationsEnable pushNotificationsEnabled: Preference<Boolean>,
                                   @DeviceToken deviceToken: Preference<String>,
                                   fitbitModel: FitbitModel,
                                   preferences: RxSharedPreferences,
                                   fitbitSDK: FitbitSDK) =
        OnboardingWearablesPresenter(userModel, pushNotificationsEnabled, deviceToken, fitbitModel, preferences, fitbitSDK)

    @Provides
    fun providesSupplementsPresenter(userModel: UserModel, preferences: RxSharedPreferences) =
        OnboardingSupplementsPresenter(userModel, preferences)

    @Provides
    fun providesTourPresenter(userModel: UserModel) = OnboardingTourPresenter(userModel)

    /**
     * Created through appComponent().plus(OnboardingModule()), so parent bindings such as
     * UserModel are visible to these providers.
     */
    @Subcomponent(modules = [OnboardingModule::class])
    interface OnboardingComponent {
        // There is one overload per page type. Dagger fills the fields of the declared type and
        // its supertypes, so each fragment must call the overload for its own class.
        fun inject(fragment: OnboardingPhotoFragment)
        fun inject(fragment: OnboardingGoalsFragment)
        fun inject(fragment: OnboardingWearablesFragment)
        fun inject(fragment: OnboardingSupplementsFragment)
        fun inject(fragment: OnboardingTourFragment)
    }
}
