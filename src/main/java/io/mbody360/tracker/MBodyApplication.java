package io.mbody360.tracker;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The application: builds the Dagger graph every screen injects from.
 */
public class MBodyApplication extends Application {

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
}
