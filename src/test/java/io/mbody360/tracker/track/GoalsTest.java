/*
 * Drives the goals screen opened from the day page's goal bar and checks what it stores, schedules
 * and shows. setUp starts tr1 two days ago on the stub server and logs in. openGoals taps the bar,
 * builds GoalsActivity from the captured intent, and waits for its rows. Each test edits values,
 * presses back so the screen saves and finishes, then reads the stored goal entries. It hands the
 * result to the day page and waits with waitForSliderText for the bar to update.
 */
package io.mbody360.tracker.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType;
import io.mbody360.tracker.more.ui.activities.GoalsActivity;
import io.mbody360.tracker.track.services.IntermittentFastingTimerService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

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
     * Returns the attached list child whose text view reads exactly label, or null. Only laid-out
     * rows are searched, so callers wait for a row before using it.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Blocks on WorkManager's future and returns the state of the unique work's first entry. Any
     * failure, including an empty list, becomes an AssertionError.
     */
    private static androidx.work.WorkInfo.State workState(String name) {
        try {
            return androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork(name).get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aGoalTypedAndSavedIsStoredUploadedAndAFourthFavouriteIsRefused() {
        MainActivity host = TrackTestSupport.openTrackTab();
        GoalsActivity goals = openGoals(host);
        RecyclerView list = goals.findViewById(R.id.goals_list);

        // Meditation (g4) would be a fourth favourite. The click is refused with an error toast,
        // and its favourite flag stays false in the database.
        row(list, "Meditation").findViewById(R.id.checkbox).performClick();
        assertEquals(goals.getString(R.string.goals_favourites_error), ShadowToast.getTextOfLatestToast());
        MBodyDatabase db = TrackTestSupport.db();
        assertFalse(db.embGoalTypeDao().getByServerId("g4").isFavourite);

        EditText water = row(list, "Water").findViewById(R.id.value);
        water.setText("8");
        // Back saves the edits and finishes with RESULT_OK. Finishing is asynchronous, so the test
        // waits on isFinishing.
        goals.onBackPressed();
        TestBackend.waitUntil(goals::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goals).getResultCode());

        long track = db.embTrackDao().getByServerId("tr1").getTrack().id;
        GoalTrackEntryWithType stored = db.embGoalTrackEntryDao().getByTrackIdAndTypeId(track, db.embGoalTypeDao().getByServerId("g1").id);
        assertEquals(8f, stored.entry.value, 0f);
        // SendGoals (WorkManager, network constraint) is queued; Robolectric reports no network
        // to WorkManager's tracker, so the upload itself is not run here.
        assertEquals(androidx.work.WorkInfo.State.ENQUEUED, workState("send_goals"));

        // The test delivers the goals result to the day page itself, with request code 101, so the
        // slider reloads.
        TrackTestSupport.page(host, 3).onActivityResult(101, Activity.RESULT_OK, null);
        waitForSliderText(host, "Water: 0 / 8");
        assertTrue(goals.isFinishing());
    }

    @Test
    public void fastingHoursAreStoredAsMinutesAndReadBackAsHours() {
        MainActivity host = TrackTestSupport.openTrackTab();
        GoalsActivity goals = openGoals(host);
        RecyclerView list = goals.findViewById(R.id.goals_list);
        // Sleep and fasting are edited in hours, while water has no unit.
        assertEquals("h", ((TextView) row(list, "Sleep").findViewById(R.id.unit)).getText().toString());
        assertEquals("h", ((TextView) row(list, "Intermittent fasting").findViewById(R.id.unit)).getText().toString());
        assertEquals("", ((TextView) row(list, "Water").findViewById(R.id.unit)).getText().toString());

        ((EditText) row(list, "Intermittent fasting").findViewById(R.id.value)).setText("16");
        goals.onBackPressed();
        TestBackend.waitUntil(goals::isFinishing);
        MBodyDatabase db = TrackTestSupport.db();
        long track = db.embTrackDao().getByServerId("tr1").getTrack().id;
        // 16 hours is stored as minutes: 16 × 60 = 960.
        assertEquals(960f, db.embGoalTrackEntryDao().getByTrackIdAndTypeId(track, db.embGoalTypeDao().getByServerId("g3").id).entry.value, 0f);

        TrackTestSupport.page(host, 3).onActivityResult(101, Activity.RESULT_OK, null);
        waitForSliderText(host, "Intermittent fasting: 0 / 16 h");
        MainActivity back = TrackTestSupport.openTrackTab();
        // The timer service holds the goal in seconds: 960 × 60 = 57,600. Reopening the track tab
        // must load it.
        TestBackend.waitUntil(() -> IntermittentFastingTimerService.Companion.getCurrentGoalValueInSeconds() == 57_600f);
        GoalsActivity again = openGoals(back);
        RecyclerView reopened = again.findViewById(R.id.goals_list);
        // Read back as hours, 960 / 60 is shown as the float 16.0.
        assertEquals("16.0", ((EditText) row(reopened, "Intermittent fasting").findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void aRowReboundToAnotherGoalShowsAndReportsThatGoalOnly() {
        MainActivity host = TrackTestSupport.openTrackTab();
        GoalsActivity goals = openGoals(host);
        RecyclerView list = goals.findViewById(R.id.goals_list);
        View water = row(list, "Water");
        EditText value = water.findViewById(R.id.value);
        value.setText("8");

        // The list recycles the Water row for Meditation, which has no value.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(water);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        int meditation = list.getChildAdapterPosition(row(list, "Meditation"));
        adapter.onViewRecycled(holder);
        adapter.onBindViewHolder(holder, meditation);
        assertEquals(goals.getString(R.string.select), value.getText().toString());
        value.setText("20");
        goals.onBackPressed();
        TestBackend.waitUntil(goals::isFinishing);

        MBodyDatabase db = TrackTestSupport.db();
        long track = db.embTrackDao().getByServerId("tr1").getTrack().id;
        // Water (g1) keeps the 8 typed before the rebind, and Meditation (g4) gets the 20 typed
        // after it.
        assertEquals(8f, db.embGoalTrackEntryDao().getByTrackIdAndTypeId(track, db.embGoalTypeDao().getByServerId("g1").id).entry.value, 0f);
        assertEquals(20f, db.embGoalTrackEntryDao().getByTrackIdAndTypeId(track, db.embGoalTypeDao().getByServerId("g4").id).entry.value, 0f);
    }

    /** Taps the day page's goal slider and opens the goals screen it starts. */
    private static GoalsActivity openGoals(MainActivity host) {
        // Waits until the bar has more than one child, so the tap lands on a loaded bar.
        TestBackend.waitUntil(() -> TrackTestSupport.page(host, 3).getView().findViewById(R.id.circular_goals) != null
                && ((android.view.ViewGroup) TrackTestSupport.page(host, 3).getView().findViewById(R.id.circular_goals)).getChildCount() > 1);
        TrackTestSupport.page(host, 3).getView().findViewById(R.id.circular_goals).performClick();
        // The goals screen is started for a result, so the intent is taken from the results queue.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(GoalsActivity.class.getName(), opened.getComponent().getClassName());
        // The goals screen is built from the captured intent, and waiting for the Meditation row
        // makes sure the list has bound its rows.
        GoalsActivity goals = Robolectric.buildActivity(GoalsActivity.class, opened).setup().get();
        RecyclerView list = goals.findViewById(R.id.goals_list);
        TestBackend.waitUntil(() -> row(list, "Meditation") != null);
        return goals;
    }

    /**
     * Polls the day page's goal bar until some TextView child reads exactly text; a missing bar
     * just keeps the check false.
     */
    private static void waitForSliderText(MainActivity host, String text) {
        TestBackend.waitUntil(() -> {
            android.view.ViewGroup bar = TrackTestSupport.page(host, 3).getView().findViewById(R.id.circular_goals);
            for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                    return true;
                }
            }
            return false;
        });
    }
}
