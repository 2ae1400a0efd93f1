/*
 * Tests the two quick-link drawers on today's track page against the stub server. The water drawer
 * adds nutrition servings, stores them and uploads them. The fasting drawer starts
 * IntermittentFastingTimerService and counts, and when stopped it stores and uploads the day's
 * fast. setUp starts tr1 two days ago, logs in, and resets the timer service's static seconds and
 * started flag so no count carries over between tests.
 */
package io.mbody360.tracker.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBNutritionDayEntry;
import io.mbody360.tracker.track.services.IntermittentFastingTimerService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        TrackTestSupport.startTr1TwoDaysAgo(server);
        TrackTestSupport.logInWithPlan();
        // The timer's seconds and started flag are static, so they are reset here to start each
        // test from zero.
        IntermittentFastingTimerService.setSeconds(0f);
        IntermittentFastingTimerService.Companion.setTimerStarted(false);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Local database id of track tr1, used as the key for the day-entry lookups.
     */
    private static long tr1() {
        return TrackTestSupport.db().embTrackDao().getByServerId("tr1").getTrack().id;
    }

    /**
     * Servings in the most recent nutrition upload; callers check that the list is non-empty
     * first, since an empty list would throw.
     */
    private float lastServingsUploaded() {
        java.util.List<stubserver.State.Upload> uploads = server.state().uploadsOf("nutrition");
        return uploads.get(uploads.size() - 1).entry.get("servings").getAsFloat();
    }

    @Test
    public void waterDrawerAddsServingsOfTheDayStoredAndUploaded() {
        MainActivity host = TrackTestSupport.openTrackTab();
        TrackTestSupport.page(host, 3).getView().findViewById(R.id.water_button).performClick();
        TestBackend.waitUntil(() -> host.findViewById(R.id.quick_servings_add) != null);

        MBodyDatabase db = TrackTestSupport.db();
        EMBMeal water = db.embMealDao().getDailyWaterIntakeMeal();
        host.findViewById(R.id.quick_servings_add).performClick();
        // Waits for the first tap's stored row, so the second tap increments an existing entry.
        TestBackend.waitUntil(() -> !db.embNutritionDayEntryDao().getServings(tr1(), water.id, 3).isEmpty());
        host.findViewById(R.id.quick_servings_add).performClick();
        // Done when the last upload carries 2 servings and no nutrition entry is still marked for
        // sync, meaning the second increment has been uploaded.
        TestBackend.waitUntil(() -> !server.state().uploadsOf("nutrition").isEmpty()
                && lastServingsUploaded() == 2f && db.embNutritionDayEntryDao().getSyncNeeded().isEmpty());
        EMBNutritionDayEntry entry = db.embNutritionDayEntryDao().getServings(tr1(), water.id, 3).get(0);
        assertEquals(2f, entry.servings, 0f);
        // The count shows the day's servings against a target of 0.
        assertEquals("2 of 0 servings", ((TextView) host.findViewById(R.id.quick_servings_count)).getText().toString());
    }

    @Test
    public void fastingDrawerRunsTheTimerAndStoresAndUploadsTheDaysFastWhenStopped() {
        MBodyDatabase db = TrackTestSupport.db();
        // A 960-minute (16-hour) fasting goal for tr1, which the drawer shows as the 16:00:00
        // target.
        EMBGoalTrackEntry goal = new EMBGoalTrackEntry();
        goal.trackId = tr1();
        goal.goalTypeId = db.embGoalTypeDao().getByServerId("g3").id;
        goal.value = 960f;
        goal.save(db);
        MainActivity host = TrackTestSupport.openTrackTab();
        TrackTestSupport.page(host, 3).getView().findViewById(R.id.circle_slash_button).performClick();
        TestBackend.waitUntil(() -> host.findViewById(R.id.quick_fasting_start) != null
                && host.findViewById(R.id.quick_fasting_start).isShown());

        host.findViewById(R.id.quick_fasting_start).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IntermittentFastingTimerService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test creates and starts the service
        // from the captured intent.
        Robolectric.buildService(IntermittentFastingTimerService.class, started).create().startCommand(0, 1);
        // Advancing the main looper by five seconds makes the timer reach 00:00:05.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.waitUntil(() -> ((TextView) host.findViewById(R.id.quick_fasting_time)).getText().toString()
                .startsWith("00:00:05 of 16:00:00"));

        host.findViewById(R.id.quick_fasting_stop).performClick();
        // Stopping uploads the fast. The stored end time must match the uploaded one, and the
        // upload must name the track by its server id tr1.
        TestBackend.waitUntil(() -> !server.state().uploadsOf("fasting").isEmpty());
        EMBIntermittentFastingDayEntry fast = db.embFastingDayEntryDao().entryFor(tr1(), 3);
        assertNotNull(fast.dateStarted);
        assertEquals(fast.dateEnded, server.state().uploadsOf("fasting").get(0).entry.get("dateEnded").getAsString());
        assertEquals("tr1", server.state().uploadsOf("fasting").get(0).entry.get("trackId").getAsString());
        // Stopping the fast also leaves a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
