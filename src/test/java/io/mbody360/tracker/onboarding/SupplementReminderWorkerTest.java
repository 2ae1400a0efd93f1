/*
 * Drives the supplement reminder from scheduling to notification under Robolectric. The onboarding
 * supplements presenter enqueues unique work, and the test checks that the work is enqueued. It
 * then starts the work directly through WorkManagerImpl rather than waiting out its delay, and
 * checks the posted notification and the preference flag. setUp restarts the TestBackend and
 * installs a fresh WorkManager before each test, and tearDown stops the backend.
 */
package io.mbody360.tracker.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.onboarding.presenters.OnboardingSupplementsPresenter;

/** The supplement reminder, once its three days have passed, posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class SupplementReminderWorkerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The stand-in runs so the app's one base URL is its port for every later test. */
    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        // Installed before the test body calls WorkManager.getInstance, so the presenter's
        // scheduling and the lookup below both go through the instance set up here.
        FreshWorkManager.install(app);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void reminderRunByWorkManagerPostsItsNotification() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit rather than apply writes the flag synchronously, before the presenter is built
        // over this same preferences instance.
        prefs.edit().putBoolean("push_notifications_enabled", true).commit();
        new OnboardingSupplementsPresenter(MBodyApplication.get(app).appComponent().userModel(),
                RxSharedPreferences.create(prefs)).scheduleNotification(WorkManager.getInstance(app));
        // get() blocks on the future. Index 0 assumes scheduling produced exactly one work item
        // under that unique name; an empty list would throw IndexOutOfBoundsException.
        WorkInfo reminder = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_supplements_reminder").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, reminder.getState());

        // What WorkManager's test driver does once the initial delay is met.
        WorkManagerImpl.getInstance(app).startWork(reminder.getId().toString());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification with id 1 may be posted after startWork returns, so it is waited for
        // rather than read at once.
        TestBackend.waitUntil(() -> notifications.getNotification(1) != null);
        Notification notification = notifications.getNotification(1);
        assertEquals("Have you got your supplements? Open the app to visit the shop.",
                shadowOf(notification).getContentText().toString());
        // The default is false, so this passes only if the run stored the flag as true.
        assertTrue(prefs.getBoolean("show_supplement_reminder", false));
    }
}
