/*
 * Drives OnboardingActivity for a first-time client through its five pages: photo, goals,
 * wearables, supplements, tour. setUp restarts the backend, gives this test's application its own
 * WorkManager, and makes tr1 run from today. It then runs the splash for the configuration lists,
 * logs in, fetches the tracks, makes tr1 current and downloads its plan. pickPhoto feeds a PNG
 * from image() through the image chooser and the cropper, delivering results by hand since
 * Robolectric starts neither. The second test repeats the photo step after the activity is
 * recreated.
 */
package io.mbody360.tracker.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.onboarding.activities.OnboardingActivity;
import io.mbody360.tracker.onboarding.models.GoalInputView;
import io.mbody360.tracker.splash.SplashActivity;
import stubserver.StubServer;

/** A first-time client goes through the onboarding pages from plan selection to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private StubServer server;
    /**
     * Field initialisers run per test instance, so each test reads the application and preferences
     * Robolectric made for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        // Installed before any screen runs, because the supplements page enqueues its reminder
        // through WorkManager.getInstance.
        FreshWorkManager.install(app);
        // The plan runs now, so its goals can be edited.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(new Date()));
        // 20 days of 86,400,000 ms each, 1,728,000,000 ms, computed as a long; the track ends 20
        // days after today.
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(new Date(System.currentTimeMillis() + 20 * 86_400_000L)));
        // The configuration lists (goal types) come with the first start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash starts its next screen, after the first start's work that fetches
        // the goal types.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Logged in, with a plan chosen as plan selection leaves it.
        UserModel user = MBodyApplication.get(app).appComponent().userModel();
        user.login("ann@example.com", "password1").toBlocking().first();
        user.getAvailableTracks().toBlocking().first();
        prefs.edit().putString("current_track", "tr1").commit();
        // The current track is read back from the preference committed just above; the plan
        // download is awaited to completion.
        user.updatePlanIfNeeded(user.getCurrentTrack().toBlocking().first(), false).toBlocking().lastOrDefault(null);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void pagesInOrderUploadPhotoStoreFavouritesScheduleReminderAndOpenMain() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class).putExtra("first_time", true)).setup().get();
        // The pager's adapter is set asynchronously; five pages means the page list is complete.
        TestBackend.waitUntil(() -> activity.pager.getAdapter() != null && activity.pager.getAdapter().getCount() == 5);
        ShadowActivity shadow = shadowOf(activity);

        // Photo: pick an image, crop it, and its upload's id is stored.
        pickPhoto(activity);
        activity.onNavigateNext();

        // Goals: the three default favourites; un-starring Sleep is stored.
        assertEquals(1, activity.pager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.list);
        MBodyDatabase db = MBodyApplication.get(app).appComponent().database();
        // Position 2 is Sleep, one of the three default favourites; waits until that row is bound.
        TestBackend.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        GoalInputView sleep = (GoalInputView) list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(sleep.getCheckbox().isChecked());
        sleep.getCheckbox().performClick();
        // The favourite flag is written in the background, so the database is polled for goal type
        // g2.
        TestBackend.waitUntil(() -> !db.embGoalTypeDao().getByServerId("g2").isFavourite);
        // Three defaults minus Sleep leaves 2.
        assertEquals(2, db.embGoalTypeDao().getFavouriteGoalsCount());
        activity.onNavigateNext();

        // Wearables: the push switch, with no token stored yet, gets one and registers the device.
        activity.findViewById(R.id.push_switch).performClick();
        // The switch's work finishes asynchronously; the enabled flag is its last visible effect.
        TestBackend.waitUntil(() -> prefs.getBoolean("push_notifications_enabled", false));
        // The server must map the device token now stored to the account's email.
        assertEquals("ann@example.com", server.state().deviceTokens.get(prefs.getString("device_token", null)));
        assertTrue(((CompoundButton) activity.findViewById(R.id.push_switch)).isChecked());
        activity.onNavigateNext();

        // Supplements: the reminder is scheduled and the tour page follows.
        activity.findViewById(R.id.remind).performClick();
        // Looked up by unique work name; get() blocks on the future.
        List<WorkInfo> reminders = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_supplements_reminder").get();
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        // The remind tap also advanced the pager, to index 4, the tour page.
        assertEquals(4, activity.pager.getCurrentItem());

        // Tour page: Start ends onboarding and opens the main screen.
        while (shadow.getNextStartedActivity() != null) {
            // drops the photo screens' intents
        }
        // The loop above drains earlier intents, such as the photo chooser's, so the next intent
        // read is the one Start launches.
        activity.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Finishing onboarding stores first_time as false.
        assertFalse(prefs.getBoolean("first_time", true));
        assertTrue(activity.isFinishing());

        // A second start (plan selection hands on first_time) skips onboarding.
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class).putExtra("first_time", prefs.getBoolean("first_time", true))).setup().get();
        // With first_time false from the preference, a new OnboardingActivity goes straight to
        // MainActivity and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void photoPickedAfterTheScreenIsRecreatedIsUploaded() throws Exception {
        ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class).putExtra("first_time", true)).setup();
        TestBackend.waitUntil(() -> screen.get().pager.getAdapter() != null && screen.get().pager.getAdapter().getCount() == 5);
        // recreate() destroys and rebuilds the activity; the photo step must still reach the
        // upload on the new instance.
        screen.recreate();
        OnboardingActivity activity = screen.get();
        TestBackend.waitUntil(() -> activity.pager.getAdapter() != null && activity.pager.getAdapter().getCount() == 5);

        pickPhoto(activity);
    }

    /** Taps the avatar, picks an image and crops it; waits for the upload's id to be stored. */
    private void pickPhoto(OnboardingActivity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.avatar).performClick();
        // The chooser is started for a result; the result carries the generated image's file Uri.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        // Only create() is run; the cropper's result code and intent are read from its shadow and
        // handed back to onboarding.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).create().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // String.valueOf turns a not yet stored id into "null", so containsKey never receives null
        // while polling.
        TestBackend.waitUntil(() -> server.state().photos.containsKey(String.valueOf(prefs.getString("photo_id", null))));
    }

    private File image() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 ARGB bitmap saved as PNG, which is lossless, so the quality value of 100
            // does not change the output.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
