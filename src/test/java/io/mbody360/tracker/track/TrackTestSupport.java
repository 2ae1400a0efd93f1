/*
 * Builds the shared scene for the Track tab tests in this package and finds fragments in it.
 * startTr1TwoDaysAgo rewrites tr1's dates on the stub server, so it has to run before
 * logInWithPlan fetches the tracks. logInWithPlan drives the splash screen and the user model to
 * log in, load tr1's plan, mark tr1 as current and flag the user as logged in. openTrackTab then
 * builds MainActivity. page and trackTab walk its fragment managers and return null while a
 * fragment or view is missing, so callers poll them through TestBackend.waitUntil.
 */
package io.mbody360.tracker.track;

import static org.robolectric.Shadows.shadowOf;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.fragments.TrackFragment;
import stubserver.StubServer;

/** A logged-in client of ann's track tr1 (running since two days ago), as the app sets one up. */
final class TrackTestSupport {

    private TrackTestSupport() {
    }

    /** tr1 starts two days before today, so today is its day 3. */
    static void startTr1TwoDaysAgo(StubServer server) {
        // Locale.US keeps the digits in the date strings ASCII whatever the device's default
        // locale is.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -2);
        // The end date is cloned from the start date and moved 20 days. For example, a start on
        // the 1st gives an end on the 21st: 21 days including both ends.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 20);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(start.getTime()));
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(end.getTime()));
    }

    /** Splash stores the configuration lists; then login, tracks, plan and current track. */
    static UserModel logInWithPlan() {
        io.mbody360.tracker.onboarding.FreshWorkManager.install(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starting its next activity is the sign that its startup work has
        // finished. The rest of the login relies on that work.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        UserModel user = app().appComponent().userModel();
        // toBlocking().first() blocks until the login observable emits, so the track list below is
        // fetched as a logged-in user.
        user.login("ann@example.com", "password1").toBlocking().first();
        for (TrackWithClientAndPlan track : user.getAvailableTracks().toBlocking().first()) {
            if (track.getTrack().serverId.equals("tr1")) {
                // Only tr1's plan is loaded. lastOrDefault(null) waits for the observable to
                // complete even when it emits nothing.
                user.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        // commit() writes synchronously, so the current track is already stored when MainActivity
        // is built later.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("current_track", "tr1").commit();
        user.setDefaultFavouriteGoals();
        user.updateLoginStatus(true);
        return user;
    }

    /**
     * Returns the first TrackFragment among the activity's fragments, or null if the tab has not
     * been added yet.
     */
    static TrackFragment trackTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackFragment) {
                return (TrackFragment) f;
            }
        }
        return null;
    }

    /** The Track tab's page of a day, once its view is up. */
    static TrackDayFragment page(MainActivity main, int day) {
        TrackFragment tab = trackTab(main);
        // The isAdded check comes first because asking a fragment that is not attached for its
        // child fragment manager throws.
        if (tab == null || !tab.isAdded()) {
            return null;
        }
        for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are matched by the day number in their "day" argument, not by pager position.
            // Day 3 sits at index 2.
            if (f instanceof TrackDayFragment && f.getView() != null
                    && ((io.mbody360.tracker.track.models.TrackDay) f.getArguments().getParcelable("day")).number() == day) {
                return (TrackDayFragment) f;
            }
        }
        return null;
    }

    /** Opens the main screen (Track tab) and waits for today's (day 3) page to show the plan. */
    static MainActivity openTrackTab() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a non-empty plan title, not just for the page view. The view can exist before
        // the plan has been bound to it.
        TestBackend.waitUntil(() -> page(host, 3) != null && ((android.widget.TextView) page(host, 3).getView()
                .findViewById(R.id.plan_title)).length() > 0);
        return host;
    }

    static MBodyApplication app() {
        return MBodyApplication.get(RuntimeEnvironment.getApplication());
    }

    static MBodyDatabase db() {
        return app().appComponent().database();
    }
}
