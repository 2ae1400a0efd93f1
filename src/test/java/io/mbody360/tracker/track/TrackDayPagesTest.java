/*
 * Checks the Track tab's day pager for tr1, which started two days ago. There must be 21 pages
 * with the third one (today) selected, and today's page must show the plan title and the
 * meditation, supplements and nutrition rows. The test then swipes to the first page and waits for
 * its tip of the day. Each test restarts the stub server, moves tr1's dates and logs in before
 * opening the tab.
 */
package io.mbody360.tracker.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackDayPagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        TrackTestSupport.startTr1TwoDaysAgo(server);
        TrackTestSupport.logInWithPlan();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Expects the page's view to exist: getView() returns null before the fragment has created its
     * view, and this helper would then throw.
     */
    private static String text(TrackDayFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dayPagesShowThePlanAndItsCategoriesAndSwipeBetweenDays() {
        MainActivity host = TrackTestSupport.openTrackTab();
        ViewPager days = host.findViewById(R.id.days_pager);

        // 21 pages follow from the dates set in setup: the start is two days ago and the end is 20
        // days after the start, both days included.
        assertEquals(21, days.getAdapter().getCount());
        assertEquals(2, days.getCurrentItem());
        TrackDayFragment today = TrackTestSupport.page(host, 3);
        assertEquals("21 day reset", text(today, R.id.plan_title));
        View meditation = today.getView().findViewById(R.id.track_meditation);
        // The meditation row is polled until it is visible rather than checked once.
        TestBackend.waitUntil(() -> meditation.getVisibility() == View.VISIBLE);
        assertEquals("Meditation", ((TextView) meditation.findViewById(R.id.track_title)).getText().toString());
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.track_supplements).getVisibility());
        assertEquals("Nutrition", ((TextView) today.getView().findViewById(R.id.track_nutrition)
                .findViewById(R.id.track_title)).getText().toString());

        days.setCurrentItem(0);
        // Page 1 is looked up again on every poll. The pager creates that fragment and its view
        // only after the swipe, and page() returns null until both exist.
        TestBackend.waitUntil(() -> TrackTestSupport.page(host, 1) != null && TrackTestSupport.page(host, 1).getView() != null
                && text(TrackTestSupport.page(host, 1), R.id.tip_of_day).equals("Welcome to your plan!"));
        assertTrue(TrackTestSupport.page(host, 1).isAdded());
    }
}
