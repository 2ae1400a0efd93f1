/*
 * Checks the circular goal bar on the track's day page. setUp starts track tr1 two days ago on the
 * stub server and logs in with a plan, and the test stores a water goal directly before opening
 * the track tab. sliderTexts collects the text of each TextView child of the bar and returns an
 * empty list when the bar is missing, so polling on its size is safe before the page is laid out.
 */
package io.mbody360.tracker.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.model.EMBGoalTrackEntry;
import io.mbody360.tracker.track.fragments.TrackDayFragment;

@RunWith(RobolectricTestRunner.class)
public class GoalSliderTest {

    @Before
    public void setUp() throws Exception {
        TrackTestSupport.startTr1TwoDaysAgo(TestBackend.restart());
        TrackTestSupport.logInWithPlan();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Only TextView children count; other views in the bar are skipped.
     */
    private static List<String> sliderTexts(TrackDayFragment page) {
        List<String> texts = new ArrayList<>();
        ViewGroup bar = page.getView().findViewById(R.id.circular_goals);
        if (bar != null) {
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof TextView) {
                    texts.add(((TextView) bar.getChildAt(i)).getText().toString());
                }
            }
        }
        return texts;
    }

    @Test
    public void sliderShowsTheFavouriteGoalsWithTodaysProgress() {
        MBodyDatabase db = TrackTestSupport.db();
        long track = db.embTrackDao().getByServerId("tr1").getTrack().id;
        // A Water goal (g1) of 8 for tr1, stored before the tab opens so the first load reads it.
        EMBGoalTrackEntry water = new EMBGoalTrackEntry();
        water.trackId = track;
        water.goalTypeId = db.embGoalTypeDao().getByServerId("g1").id;
        water.value = 8f;
        water.save(db);

        MainActivity host = TrackTestSupport.openTrackTab();
        // Page 3 is today for a track started two days ago, which the first text confirms as Day 3
        // of 21.
        TrackDayFragment today = TrackTestSupport.page(host, 3);
        // Four texts: the day label and three goal labels.
        TestBackend.waitUntil(() -> sliderTexts(today).size() == 4);
        assertEquals("Day 3 of 21", sliderTexts(today).get(0));
        assertTrue(sliderTexts(today).contains("Water: 0 / 8"));
        // Fasting is shown in hours, with 0 as the target when no fasting goal is stored.
        assertTrue(sliderTexts(today).contains("Intermittent fasting: 0 / 0 h"));

    }
}
