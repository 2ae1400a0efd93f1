/*
 * Dagger module that builds the presenters for the main screens and the more screens, each from a
 * shared UserModel plus whatever else that presenter needs. None of the methods is scoped, so
 * Dagger calls the matching method each time one of these presenters is requested, and a new
 * presenter instance results.
 */
package io.mbody360.tracker.main;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.Provides;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.main.ui.presenters.CountDownPresenter;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;
import io.mbody360.tracker.main.ui.presenters.PlanPresenter;
import io.mbody360.tracker.main.ui.presenters.VideosPresenter;
import io.mbody360.tracker.more.ui.presenter.DocumentsPresenter;
import io.mbody360.tracker.more.ui.presenter.SupplementPresenter;
import io.mbody360.tracker.more.ui.presenter.SupplementsPresenter;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.settings.DeviceToken;
import io.mbody360.tracker.settings.PushNotificationsEnable;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;

import javax.inject.Named;

@dagger.Module
public class MainModule {

    @Provides
    public VideosPresenter providesVideosPresenter(UserModel userModel) {
        return new VideosPresenter(userModel);
    }

    @Provides
    public MainPresenter providesMainPresenter(UserModel userModel, @DeviceToken Preference<String> deviceToken, @PushNotificationsEnable Preference<Boolean> pushNotificationEnable, RxSharedPreferences prefs, FitbitSDK fitbitSDK, NewTrackChecker newTrackChecker) {
        // The argument order differs from this method's parameter order: the constructor takes the
        // FitbitSDK second and then the two qualified preferences, so any reordering here must
        // follow the MainPresenter constructor.
        return new MainPresenter(userModel, fitbitSDK, deviceToken, pushNotificationEnable, prefs, newTrackChecker);
    }

    @Provides
    public CountDownPresenter providesCountDownPresenter(UserModel userModel, UrlCreator urlCreator) {
        return new CountDownPresenter(userModel, urlCreator);
    }

    @Provides
    public DocumentsPresenter providesDocumentsPresenter(UserModel userModel) {
        return new DocumentsPresenter(userModel);
    }

    @Provides
    public SupplementsPresenter providesSupplementsPresenter(UserModel userModel) {
        return new SupplementsPresenter(userModel);
    }

    @Provides
    public SupplementPresenter providesSupplementPresenter(UserModel userModel, @Named("supplement_html_formatter") HtmlFormatter formatter) {
        return new SupplementPresenter(userModel,formatter);
    }

    @Provides
    public PlanPresenter providesPlanPresenter(UserModel userModel, HtmlFormatter formatter) {
        // Passes the UserModel's db field as a separate argument, along with the model itself.
        return new PlanPresenter(userModel.db, userModel, formatter);
    }
}
