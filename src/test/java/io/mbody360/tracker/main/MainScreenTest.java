/*
 * Tests where the main screen leads after login, using MainTestSupport to log in with a track
 * offset in days from today, against a stub server restarted for each test. shown returns the
 * fragment in the main container, which tests wait on because the screen fills it only after
 * loading. todayShown goes further and checks that the pager has scrolled to today's page. Other
 * tests change preferences, server state or scheduled work before building the screen, to reach
 * the countdown, the logout and the supplement reminder cases.
 */
package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.app;
import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static io.mbody360.tracker.main.MainTestSupport.startSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.fragments.CountDownFragment;
import io.mbody360.tracker.main.ui.fragments.MoreFragment;
import io.mbody360.tracker.onboarding.FreshWorkManager;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.fragments.TrackFragment;
import io.mbody360.tracker.track.models.TrackDay;
import io.mbody360.tracker.workers.NotifyWorker;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static Fragment shown(MainActivity main) {
        // Null until the main screen adds its first fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void splashOpensTheMainScreenOnTheTrackTab() {
        loginWithPlan(server, -2);
        // With a logged-in user and a plan, the splash screen must start the main screen.
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.waitUntil(() -> shown(main) != null);

        assertTrue(shown(main) instanceof TrackFragment);
        assertEquals(R.id.menuTrack, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void beforeTheTrackStartsTheCountdownShows() {
        loginWithPlan(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The countdown fragment may be in place before its text is filled, so the wait also
        // requires the days view to be non-empty.
        TestBackend.waitUntil(() -> shown(main) instanceof CountDownFragment
                && ((TextView) main.findViewById(R.id.days)).length() > 0);

        // With an offset of 3, the text must begin with a count of three days.
        assertTrue(((TextView) main.findViewById(R.id.days)).getText().toString().startsWith("Your plan starts in 3 days"));
        assertEquals("Dr. Rivera", ((TextView) main.findViewById(R.id.practitioner)).getText().toString());
    }

    @Test
    public void withNoCurrentTrackTheMainScreenLogsOutToSplash() {
        loginWithPlan(server, -2);
        // commit writes synchronously, so the empty current_track is in place before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("current_track", "").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app()).getString("token", null));
        // With no current track, the screen must drop the token, start the splash screen and
        // finish itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromMoreTheTrackTabShowsTodaysPageAgain() {
        loginWithPlan(server, -2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> todayShown(main));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // Leaving for More and returning to Track must show today's page again, not the pager's
        // first page.
        tabs.setSelectedItemId(R.id.menuMore);
        TestBackend.waitUntil(() -> shown(main) instanceof MoreFragment);
        tabs.setSelectedItemId(R.id.menuTrack);
        TestBackend.waitUntil(() -> todayShown(main));
    }

    @Test
    public void theSupplementReminderOpensThePlansShopOnce() throws Exception {
        // Gives the plan of track tr1 a shop URL, so the reminder has a page to open.
        server.state().tracks.get("tr1").plan.addProperty("e_commerce_url", "https://shop.example.com/plan");
        loginWithPlan(server, -2);
        // Sets up WorkManager for this test's application before getInstance is used to schedule
        // work.
        FreshWorkManager.install(app());
        // The reminder as the supplements page schedules it; its three days have passed.
        NotifyWorker.Companion.scheduleNotification(WorkManager.getInstance(app()), "worker_supplements_reminder", 3, TimeUnit.DAYS,
                new Data.Builder().putInt("notification_supplement_reminder_id", 1).putBoolean("supplement_reminder", true).build());
        WorkInfo reminder = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("worker_supplements_reminder").get().get(0);
        // The work is looked up by its unique name and started at once through WorkManagerImpl, so
        // the three-day delay is not waited out.
        WorkManagerImpl.getInstance(app()).startWork(reminder.getId().toString());
        // The worker's visible effect is the show_supplement_reminder flag in preferences, which
        // the wait polls.
        TestBackend.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("show_supplement_reminder", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example.com/plan", shop.getDataString());
        // The main screen opens the shop URL with ACTION_VIEW and clears the flag, which is what
        // keeps it from happening twice.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("show_supplement_reminder", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> todayShown(again));
        // Once today's page is showing, a second main screen must not have started anything.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Today (day 3 of a track started two days ago) is the day page laid out in the pager's view. */
    private static boolean todayShown(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.days_pager);
        if (pager == null || !(shown(main) instanceof TrackFragment)) {
            return false;
        }
        // Looks for the child page whose day argument is number 3 and whose view exists. That page
        // counts as shown only if its view sits directly in the pager, has a laid-out width, and
        // has a left edge equal to the pager's scroll offset. For example, with pages 1080 pixels
        // wide, a page whose left edge is at 2160 is in view only when scrollX is 2160.
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (page.getView() != null && ((TrackDay) page.getArguments().getParcelable("day")).number() == 3) {
                View view = page.getView();
                return view.getParent() == pager && view.getWidth() > 0 && view.getLeft() == pager.getScrollX();
            }
        }
        // No page for day 3 has a view yet, so the caller keeps waiting.
        return false;
    }
}
