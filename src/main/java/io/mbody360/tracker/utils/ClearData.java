/*
 * Closes the database, deletes its file, empties the default preferences and relaunches the splash
 * screen as a new task.
 */
package io.mbody360.tracker.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import io.mbody360.tracker.AppModule;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.splash.SplashActivity;

/**
 * Wipes the app's stored data (database and preferences) and starts again from the splash screen.
 */
public class ClearData {

    private final Activity activity;

    public ClearData(Activity activity) {
        this.activity = activity;
    }

    public void deleteDataAndRestart() {
        // The database is closed before deletion so no open connection keeps using the file being
        // removed.
        MBodyApplication.get(activity).appComponent().database().close();
        activity.deleteDatabase(AppModule.DATABASE_NAME);
        // commit writes synchronously, so the preferences are empty before the restart begins.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        ActivityUtilsKt.startNewClearStackActivity(activity, SplashActivity.class);
    }
}
