/*
 * Supplies the graph's app-wide objects: the application context, default shared preferences with
 * their Rx wrapper, the Room database and the local broadcast manager. It also builds a network
 * stack in which one OkHttp client backs Retrofit, and Retrofit creates both REST interfaces.
 * @Singleton providers build their object once per component, while the unscoped ones build a new
 * one on each injection. The HTTP client joins preferences and broadcasts: the auth interceptor
 * gets the "token" preference and the response interceptor gets the broadcast manager. Through
 * that broadcast manager, a 401 reaches MBodyApplication's logout receiver.
 */
package io.mbody360.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.picasso.Picasso;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.mbody360.tracker.api.MBodyDocumentsRestApi;
import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.AuthTokenInterceptor;
import io.mbody360.tracker.network.HttpResponseInterceptor;
import io.mbody360.tracker.network.RxErrorHandlingCallAdapterFactory;
import io.mbody360.tracker.settings.DeviceToken;
import io.mbody360.tracker.settings.PushNotificationsEnable;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.views.ViewModifier;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide bindings: storage, the REST back end and the shared helpers.
 */
@Module
public class AppModule {

    public static final String DATABASE_NAME = "mbody.db";

    /**
     * Providers hand this out as the Context. It lives as long as the process, so singletons that
     * keep it do not hold on to any screen.
     */
    private final MBodyApplication application;

    public AppModule(MBodyApplication application) {
        this.application = application;
    }

    /**
     * This provider is not scoped, yet it returns the same application object every time.
     */
    @Provides
    Context providesContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    RxSharedPreferences providesRxSharedPreferences(SharedPreferences preferences) {
        return RxSharedPreferences.create(preferences);
    }

    /**
     * Unscoped, so each injection gets a new Handler, and every one of them posts to the main
     * thread's looper.
     */
    @Provides
    @Named("main_thread_handler")
    Handler providesMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    MBodyDatabase providesDatabase() {
        // Logout and sync are called on the main thread (plan selection), so queries may run there.
        return Room.databaseBuilder(application, MBodyDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    @Provides
    @Singleton
    LocalBroadcastManager providesLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    @Provides
    @Singleton
    OkHttpClient providesOkHttpClient(LocalBroadcastManager broadcastManager, RxSharedPreferences preferences) {
        // Interceptors run in the order they are added, so the auth interceptor handles each
        // request before the response interceptor. The token is passed as a Preference rather than
        // as its current string, so the interceptor can read a token stored after this client is
        // built.
        return new OkHttpClient.Builder()
                .addInterceptor(new AuthTokenInterceptor(preferences.getString("token")))
                .addInterceptor(new HttpResponseInterceptor(broadcastManager))
                .build();
    }

    @Provides
    @Singleton
    Retrofit providesRetrofit(OkHttpClient client) {
        // Every Retrofit call goes through the single OkHttp client above, so both REST interfaces
        // share its interceptors. The call adapter turns failures into RetrofitException, and Gson
        // maps request and response bodies.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .client(client)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    MBodyRestApi providesRestApi(Retrofit retrofit) {
        return retrofit.create(MBodyRestApi.class);
    }

    @Provides
    @Singleton
    MBodyDocumentsRestApi providesDocumentsRestApi(Retrofit retrofit) {
        return retrofit.create(MBodyDocumentsRestApi.class);
    }

    /**
     * Singleton, so every screen, subcomponent and the logout receiver share one UserModel built
     * on the same database and preferences.
     */
    @Provides
    @Singleton
    UserModel providesUserModel(MBodyDatabase database, MBodyRestApi restApi, RxSharedPreferences preferences,
                                SharedPreferences sharedPreferences) {
        return new UserModel(database, restApi, preferences, sharedPreferences);
    }

    @Provides
    @Singleton
    Picasso providesPicasso() {
        return new Picasso.Builder(application).build();
    }

    /**
     * Unscoped, so each injection point gets its own ViewModifier.
     */
    @Provides
    @Named("main_activity_view_modifier")
    ViewModifier providesViewModifier() {
        return new ViewModifier();
    }

    @Provides
    @Singleton
    LeakCanaryProxy providesLeakCanaryProxy() {
        return new LeakCanaryProxy();
    }

    /**
     * Each injection gets a Preference on the "device_token" key. All of them read and write the
     * same stored value, so every holder sees the latest token.
     */
    @Provides
    @DeviceToken
    Preference<String> providesDeviceToken(RxSharedPreferences preferences) {
        return preferences.getString("device_token");
    }

    @Provides
    @PushNotificationsEnable
    Preference<Boolean> providesPushNotificationsEnable(RxSharedPreferences preferences) {
        // Push notifications count as off until this preference has been written.
        return preferences.getBoolean("push_notifications_enabled", false);
    }

    @Provides
    HtmlFormatter providesHtmlFormatter() {
        // The default formatter's stylesheet pads the body. On screen media it hides h2 headings
        // of class print.
        return new HtmlFormatter("body{font-family:sans-serif;padding:8px} @media screen{h2.print{display:none}}");
    }

    @Provides
    @Named("supplement_html_formatter")
    HtmlFormatter providesSupplementHtmlFormatter() {
        // Named variant for supplement content: the body has no padding and no margin.
        return new HtmlFormatter("body{font-family:sans-serif;padding:0;margin:0}");
    }

    // Units: read from the preferences login stores, so a change shows on the next screen.
    @Provides
    EMBUnitSystem providesUnitSystem(RxSharedPreferences preferences) {
        // Unscoped, so the stored string is read again each time an EMBUnitSystem is injected;
        // nothing is cached here.
        return new EMBUnitSystem(preferences.getString("unit_system").get());
    }

    @Provides
    @Named("BloodSugar")
    EMBUnitSystem providesBloodSugarUnitSystem(RxSharedPreferences preferences) {
        // Same lookup under the blood sugar key. The BloodSugar name keeps this binding apart from
        // the general unit system, so both EMBUnitSystem bindings can exist side by side.
        return new EMBUnitSystem(preferences.getString("blood_sugar_units").get());
    }

    @Provides
    @Named("BloodSugar")
    InputHelper providesBloodSugarInputHelper() {
        // Shares the BloodSugar name with the unit system above but binds a different type, so the
        // two bindings do not clash.
        return new InputHelper();
    }
}
