package io.mbody360.tracker;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The application: builds the Dagger graph every screen injects from.
 */
public class MBodyApplication extends Application implements Configuration.Provider {

    private AppComponent appComponent;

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
