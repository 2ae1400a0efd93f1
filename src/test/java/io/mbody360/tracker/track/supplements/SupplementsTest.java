/*
 * Robolectric test of the supplements screen on track tr1, run against the stub server. It opens
 * the screen from the track tab and checks that the day's supplements are listed per meal. It then
 * ticks one breakfast row and one dinner row and presses back. Finally it waits for two supplement
 * uploads to reach the server and confirms that both entries are stored as completed.
 */
package io.mbody360.tracker.track.supplements;

import static io.mbody360.tracker.track.body.TrackEntrySupport.db;
import static io.mbody360.tracker.track.body.TrackEntrySupport.row;
import static io.mbody360.tracker.track.body.TrackEntrySupport.tr1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.model.EMBMeal;
import io.mbody360.tracker.model.EMBPlanDaySupplement;
import io.mbody360.tracker.track.activities.TrackSupplementsActivity;
import io.mbody360.tracker.track.body.TrackEntrySupport;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SupplementsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        TrackEntrySupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Resolves the supplement and meal server ids to local row ids, then looks up tr1's entry for
     * that pair. It returns false when no entry exists yet, not only when the entry is unticked.
     */
    private static boolean ticked(String supplement, String meal) {
        EMBPlanDaySupplement s = db().embPlanDaySupplementDao().getByServerId(supplement).supplement;
        EMBMeal m = db().embMealDao().getByServerId(meal);
        io.mbody360.tracker.db.entity.relations.SupplementEntryWithSupplementAndMeal e =
                db().embSupplementDayEntryDao().entryFor(tr1(), s.id, m.id, 3);
        return e != null && e.entry.completed;
    }

    @Test
    public void theDaysSupplementsPerMealAreListedAndTwoTickedAreSavedOnBackAndUploaded() {
        Intent intent = TrackEntrySupport.openFromTrackTab(R.id.track_supplements);
        assertEquals(TrackSupplementsActivity.class.getName(), intent.getComponent().getClassName());
        TrackSupplementsActivity screen = TrackEntrySupport.launch(TrackSupplementsActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.list);
        row(list, "○ Breakfast: Vitamin D 1 capsule");
        row(list, "○ Dinner: Magnesium 2 tablets");

        // Rows are found by their visible text, and "○" marks an unticked row, so this click
        // targets the unticked breakfast row.
        row(list, "○ Breakfast").performClick();
        row(list, "○ Dinner").performClick();
        // After the click the dinner row's text shows "✓", which confirms the tap took effect
        // before leaving the screen.
        row(list, "✓ Dinner: Magnesium");
        screen.onBackPressed();

        // Saving and uploading finish after back is pressed, so this waits for both to happen
        // before the database checks below.
        TestBackend.waitUntil(() -> screen.isFinishing() && server.state().uploadsOf("supplements").size() == 2);
        assertTrue(ticked("p1-s1", "m1"));
        assertTrue(ticked("p1-s2", "m3"));
    }
}
