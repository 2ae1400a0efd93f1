/*
 * Exercises plan selection against a StubServer whose state each test can edit before the app
 * reads it. startAndLogIn runs Splash and logs in through UserModel. The test then builds
 * PlanSelectionActivity and waits for its rows or for the next started activity. Finally it checks
 * the screen, the shared preferences and the Room database reached through the app component.
 * Helpers lay out the RecyclerView to read its rows, fire the refresh listener directly and count
 * local broadcasts.
 */
package io.mbody360.tracker.planselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import io.mbody360.tracker.AppComponent;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.login.LoginActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.onboarding.activities.OnboardingActivity;
import io.mbody360.tracker.splash.SplashActivity;
import stubserver.State;
import stubserver.StubServer;

/** The plan selection jobs, from the app's start through the real screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanSelectionTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The returned StubServer is kept so tests can change its tracks and plans before the app
        // asks for them.
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void twoTracksAreListedAndChoosingOneDownloadsItsPlanAndOpensOnboarding() {
        startAndLogIn("ann@example.com", "password1");
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();
        // Rows appear only after the tracks load, so the test waits for both before reading them.
        TestBackend.waitUntil(() -> items(screen).size() == 2);

        List<View> items = items(screen);
        assertEquals("21 day reset", text(items.get(0), R.id.plan_name));
        assertEquals("March 1 – March 21, 2026", text(items.get(0), R.id.plan_dates));
        assertEquals("Dr. Rivera", text(items.get(0), R.id.practitioner_name));
        assertEquals("Maintenance", text(items.get(1), R.id.plan_name));

        // Choosing the first row selects tr1. nextScreen below waits for the started activity, so
        // the database checks run after the plan download has had time to finish.
        items.get(0).performClick();

        assertEquals(OnboardingActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("tr1", prefs().getString("current_track", null));
        // getByServerId looks up by the server id string. The plan's local id taken from the
        // result then keys the daily message, video, shop list and medication queries.
        TrackWithClientAndPlan track = component().database().embTrackDao().getByServerId("tr1");
        assertEquals("21 day reset", track.getPlan().name);
        assertEquals(3, track.getPlanRel().getDays().size());
        MBodyDatabase db = component().database();
        long plan = track.getPlan().id;
        assertEquals("Welcome to your plan!", db.embPlanDao().getDailyMessagesFor(plan, 1).get(0).message);
        assertEquals("Introduction", db.embPlanDao().getVideos(plan).get(0).name);
        assertEquals("Week 1", db.embTrackDao().getShopLists(plan).get(0).name);
        assertEquals("Vitamin D", db.embRecommendedMedicationDao().getActiveEntriesForPlan(plan).get(0).name);
    }

    @Test
    public void oneTrackGoesStraightToTheMainScreenAfterTheFirstTime() {
        // Removing tr2 before login leaves one track. Setting first_time to false before the
        // screen is built means the screen skips the list and starts MainActivity on its own.
        server.state().tracks.remove("tr2");
        startAndLogIn("ann@example.com", "password1");
        prefs().edit().putBoolean("first_time", false).commit();

        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();

        Intent next = nextScreen(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, not only if it is true.
        assertEquals(false, next.getBooleanExtra("first_time", true));
        assertEquals("tr1", prefs().getString("current_track", null));
    }

    @Test
    public void noTracksShowsTheDialogWhoseOkLogsOutToSplash() {
        // The test relies on this account having no tracks, so the dialog appears instead of rows.
        startAndLogIn("cora@example.com", "password3");
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();

        assertEquals(SplashActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The logout triggered by OK clears the token and removes client cl3 from the database, so
        // both lookups return null.
        assertNull(prefs().getString("token", null));
        assertNull(component().database().embClientDao().getByServerId("cl3"));
    }

    @Test
    public void pullToRefreshListsATrackAddedOnTheServerNewestFirstWithTheActiveOneOnTop() throws Exception {
        startAndLogIn("ann@example.com", "password1");
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();
        TestBackend.waitUntil(() -> items(screen).size() == 2);
        // Registered after the first load, so only broadcasts caused by the refresh are counted.
        AtomicInteger broadcasts = listenFor("new_track_available");

        State.Track added = new State.Track();
        added.id = "tr4";
        added.clientId = "cl1";
        // Gson's deepCopy keeps the edits to the new track's JSON from changing tr1's entries in
        // the server state.
        added.plan = server.state().tracks.get("tr1").plan.deepCopy();
        added.track = server.state().tracks.get("tr1").track.deepCopy();
        added.track.addProperty("id", "tr4");
        added.track.addProperty("plan_name", "Spring plan");
        // A start 30 days ahead makes tr4 the newest track. Being inactive, it sits below the
        // active tr1, which gives the order tr1, tr4, tr2 checked below.
        added.track.addProperty("start_date", daysFromNow(30));
        added.track.addProperty("end_date", daysFromNow(60));
        added.track.addProperty("active", false);
        server.state().tracks.put("tr4", added);

        pullToRefresh(screen);
        TestBackend.waitUntil(() -> items(screen).size() == 3);

        List<View> items = items(screen);
        assertEquals("21 day reset", text(items.get(0), R.id.plan_name));
        assertEquals("Spring plan", text(items.get(1), R.id.plan_name));
        assertEquals("Maintenance", text(items.get(2), R.id.plan_name));
        // Exactly one new_track_available broadcast is expected for the one added track.
        assertEquals(1, broadcasts.get());
    }

    @Test
    public void theCurrentTrackIsAlreadySelectedAndADeletedPlanDropsItsTrack() {
        startAndLogIn("ann@example.com", "password1");
        // With current_track already tr1 and the launched-by-user extra set, clicking tr1 shows
        // the already-selected toast instead of moving on.
        prefs().edit().putString("current_track", "tr1").commit();
        Intent byUser = new Intent(RuntimeEnvironment.getApplication(), PlanSelectionActivity.class)
                .putExtra(PlanSelectionActivity.EXTRA_LAUNCHED_BY_USER, true);
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class, byUser).setup().get();
        TestBackend.waitUntil(() -> items(screen).size() == 2);

        items(screen).get(0).performClick();
        assertEquals(screen.getString(R.string.plan_already_selected), ShadowToast.getTextOfLatestToast());

        // The test relies on tr2's plan being gone on the server, so choosing it shows the deleted
        // toast and removes tr2 from the database.
        items(screen).get(1).performClick();
        TestBackend.waitUntil(() -> screen.getString(R.string.plan_deleted).equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the database delete are awaited separately, so the next-screen check runs
        // only once tr2 is gone.
        TestBackend.waitUntil(() -> component().database().embTrackDao().getByServerId("tr2") == null);

        // The one track left goes straight on.
        assertEquals(OnboardingActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("tr1", prefs().getString("current_track", null));
        assertNull(component().database().embTrackDao().getByServerId("tr2"));
    }

    @Test
    public void tracksDroppedForADeletedPlanStayDroppedAndLeaveTheNoPlansDialog() throws Exception {
        // Marking tr1's plan deleted before login makes choosing tr1 drop that track instead of
        // opening it.
        server.state().tracks.get("tr1").planDeleted = true;
        startAndLogIn("ann@example.com", "password1");
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();
        TestBackend.waitUntil(() -> items(screen).size() == 2);

        // The newest track tr1 is dropped, then tr2, the one left; no plans are left.
        items(screen).get(0).performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Counting starts only after both tracks are dropped, so the refresh that follows must not
        // bring either one back.
        AtomicInteger added = listenFor("new_track_available");
        pullToRefresh(screen);
        // pullToRefresh set refreshing to true, so its turning false marks the end of the refresh.
        TestBackend.waitUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.refresh)).isRefreshing());

        assertEquals(0, added.get());
        assertEquals(0, component().database().embTrackDao().getAllTracks().size());
    }

    @Test
    public void aStartWithASessionOpensPlanSelectionThenTheMainScreenOnceAPlanIsChosen() {
        startAndLogIn("ann@example.com", "password1");

        // With a session but no plan chosen yet, Splash routes to plan selection. After a row is
        // clicked, the next Splash run routes to MainActivity.
        assertEquals(PlanSelectionActivity.class.getName(), splashNextScreen().getComponent().getClassName());

        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class).setup().get();
        TestBackend.waitUntil(() -> items(screen).size() == 2);
        items(screen).get(0).performClick();
        // Taking the started activity also waits for the choice to be handled before Splash runs
        // again.
        nextScreen(screen);

        assertEquals(MainActivity.class.getName(), splashNextScreen().getComponent().getClassName());
    }

    @Test
    public void theCurrentTrackTurningInactiveOnTheServerIsBroadcast() throws Exception {
        startAndLogIn("ann@example.com", "password1");
        prefs().edit().putString("current_track", "tr1").commit();
        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanSelectionActivity.class)
                        .putExtra(PlanSelectionActivity.EXTRA_LAUNCHED_BY_USER, true)).setup().get();
        TestBackend.waitUntil(() -> items(screen).size() == 2);
        AtomicInteger inactive = listenFor("track_inactive");
        AtomicInteger added = listenFor("new_track_available");

        // Only the server copy changes. The refresh should then broadcast track_inactive once,
        // send no new_track_available, and store active as false locally.
        server.state().tracks.get("tr1").track.addProperty("active", false);
        pullToRefresh(screen);

        TestBackend.waitUntil(() -> inactive.get() == 1);
        assertEquals(0, added.get());
        assertEquals(false, component().database().embTrackDao().getByServerId("tr1").getTrack().active);
    }

    // The app's start: Splash stores the configuration and opens login, where the user logs in.
    private void startAndLogIn(String email, String password) {
        // This first Splash run must go to login, since no one is logged in yet.
        assertEquals(LoginActivity.class.getName(), splashNextScreen().getComponent().getClassName());
        UserModel userModel = component().userModel();
        // toBlocking().single() waits for login to finish and throws unless the observable emits
        // exactly one item.
        userModel.login(email, password).toBlocking().single();
        userModel.updateLoginStatus(true);
    }

    private Intent splashNextScreen() {
        // A new Splash is built for each call, so each result reflects the preferences and
        // database as they are at that moment.
        return nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static Intent nextScreen(Activity screen) {
        // peek leaves the intent queued while polling. getNextStartedActivity then removes it, so
        // a later call waits for a newer start.
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The plan rows the list shows now (the header left out). */
    public static List<View> items(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // The list is measured and laid out at 480 by 3000 pixels so RecyclerView binds its
        // children; rows beyond that height would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows containing a plan_name view count, which leaves out the header and any
            // other row type.
            if (list.getChildAt(i).findViewById(R.id.plan_name) != null) {
                items.add(list.getChildAt(i));
            }
        }
        return items;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** What the swipe gesture ends in: the layout's refresh listener. */
    private static void pullToRefresh(Activity screen) throws Exception {
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // mListener is SwipeRefreshLayout's private listener field; reading it by reflection
        // triggers the refresh without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set before the listener runs, as after a real swipe, so tests can wait for
        // it to turn false again.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static AtomicInteger listenFor(String action) {
        AtomicInteger count = new AtomicInteger();
        // Each broadcast with the action increments the returned counter, which the test reads
        // once the app has had time to send.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action));
        return count;
    }

    private static String daysFromNow(int days) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    private static AppComponent component() {
        // Read from the Robolectric application on each call rather than cached in a field.
        return MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
