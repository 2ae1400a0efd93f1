package io.mbody360.tracker;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The application: builds the Dagger graph every screen injects from.
 */
public class MBodyApplication extends Application implements Configuration.Provider {

    private AppComponent appComponent;

    /**
     * A request answered 401 for the stored session (network.HttpResponseInterceptor) ends the
     * session here, so the splash screen that BaseActivity restarts at opens login.
     */
    private final BroadcastReceiver forceLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            appComponent.userModel().logout();
        }
    };

    public static MBodyApplication get(Context context) {
        return (MBodyApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Initialised now (from getWorkManagerConfiguration) so the static jobs.Send* schedulers
        // can reach it.
        WorkManager.getInstance(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(forceLogoutReceiver,
                new IntentFilter("FORCE_USER_LOGOUT"));
    }

    @Override
    public void onTerminate() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forceLogoutReceiver);
        super.onTerminate();
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    /** WorkManager initialises itself on first use with this configuration: workers come from the graph. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(appComponent.workerFactory()).build();
    }
}
