package io.mbody360.tracker.onboarding;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import io.mbody360.tracker.MBodyApplication;

/**
 * WorkManager is one per process, but Robolectric makes an application per test: this gives the
 * test's application its own WorkManager, from the app's configuration, on an in-memory database
 * (as WorkManager's test helper does).
 */
public final class FreshWorkManager {

    private FreshWorkManager() {
    }

    public static void install(Application app) {
        Configuration config = ((MBodyApplication) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }
}
