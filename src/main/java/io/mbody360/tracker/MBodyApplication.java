package io.mbody360.tracker;

import android.app.Application;
import android.content.Context;

/**
 * The application: builds the Dagger graph every screen injects from.
 */
public class MBodyApplication extends Application {

    private AppComponent appComponent;

    public static MBodyApplication get(Context context) {
        return (MBodyApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}
