/*
 * Checks that the main screen reacts to two local broadcasts. After the plan's duration is changed
 * to 14 in the database, "new_track_available" must rebuild the days pager with 14 pages and keep
 * today's page selected. "track_inactive" must then add exactly one fragment tagged
 * "PlanCanceledDialog". Before each test, tr1's dates are moved on a freshly restarted stub server
 * and the user is logged in; the backend is stopped after the test.
 */
package io.mbody360.tracker.track;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBPlan;

@RunWith(RobolectricTestRunner.class)
public class TrackBroadcastsTest {

    @Before
    public void setUp() throws Exception {
        TrackTestSupport.startTr1TwoDaysAgo(TestBackend.restart());
        TrackTestSupport.logInWithPlan();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void newTrackBroadcastRefreshesTheDaysAndInactiveTrackShowsThePlanCancelledDialog() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = screen.get();
        // Waits until day 3's page has a view, so the Track tab is fully loaded before the
        // activity is paused and resumed.
        TestBackend.waitUntil(() -> TrackTestSupport.page(host, 3) != null);
        // Covered by a dialog: paused and resumed without being stopped.
        screen.pause().resume();
        ViewPager days = host.findViewById(R.id.days_pager);
        MBodyDatabase db = TrackTestSupport.db();
        // Only the local plan row is edited, not the stub server. A count of 14 rather than the
        // usual 21 therefore shows that the pager was rebuilt from this row after the broadcast.
        EMBPlan plan = db.embTrackDao().getByServerId("tr1").getPlan();
        plan.duration = 14;
        plan.save(db);

        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("new_track_available"));
        TestBackend.waitUntil(() -> days.getAdapter().getCount() == 14);
        // Index 2 holds day 3 (day 1 is at index 0). Day 3 is today because tr1 starts two days
        // back.
        assertEquals(2, days.getCurrentItem());

        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("track_inactive"));
        TestBackend.waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("PlanCanceledDialog") != null);
        // Running the main looper's pending work lets queued fragment transactions finish. The
        // count of exactly one then catches a dialog that was added twice.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "PlanCanceledDialog".equals(f.getTag())).count());
    }
}
