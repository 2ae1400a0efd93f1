/*
 * Shared setup for the main-screen tests. It runs the splash screen so the first start's work
 * happens, then rewrites the stub server's tr1 start and end dates relative to today. It then logs
 * in through the app's UserModel, downloads only tr1's plan and saves tr1 as current_track, as
 * plan selection would. planTabDays then reads the Plan tab of a MainActivity built afterwards.
 * loginWithPlan must run after the backend is restarted and before that activity is built, so the
 * screen finds the stored plan and preference. All helpers share the one Robolectric application
 * and its component.
 */
package io.mbody360.tracker.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.mbody360.tracker.AppComponent;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.fragments.PlanFragment;
import io.mbody360.tracker.splash.SplashActivity;
import stubserver.StubServer;

/** Logs Ann in and chooses her track tr1 as the app does, with tr1 starting some days from today. */
final class MainTestSupport {

    private MainTestSupport() {
    }

    static Application app() {
        // The application Robolectric made for the running test, so the component, database and
        // preferences used here are those the activities see.
        return RuntimeEnvironment.getApplication();
    }

    static AppComponent component() {
        // Obtained through MBodyApplication.get, so the test uses the app's own dependency graph
        // rather than building a separate one.
        return MBodyApplication.get(app()).appComponent();
    }

    /** Starts the splash screen, as the app starts; returns the screen it opens next. */
    static Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() returns before the splash's background work is done, so this polls until the
        // splash has moved on to a next screen.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike peek, so later reads on this shadow
        // do not see it again.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A first start (configuration, then login), the login and the choice of tr1.
     * startOffset: days from today to the track's first day (negative: started).
     */
    static void loginWithPlan(StubServer server, int startOffset) {
        // Runs the first start before login; the intent it returns is not needed here.
        startSplash();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        // Example: startOffset -2 puts start_date two days before today, so today is day 3 of the
        // track.
        day.add(Calendar.DAY_OF_MONTH, startOffset);
        // The dates are written into the server's track JSON before login, so the tracks the app
        // downloads carry them; Locale.US keeps the digits independent of the default locale.
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(day.getTime()));
        // Adding 20 days puts end_date 20 days after start_date, a 21-day span counted
        // inclusively; with offset -2 it falls 18 days from today.
        day.add(Calendar.DAY_OF_MONTH, 20);
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(day.getTime()));

        UserModel userModel = component().userModel();
        // Blocks until login completes; single() fails if the call emits anything other than
        // exactly one value.
        userModel.login("ann@example.com", "password1").toBlocking().single();
        userModel.updateLoginStatus(true);
        for (TrackWithClientAndPlan track : userModel.getAvailableTracks().toBlocking().single()) {
            if (track.getTrack().serverId.equals("tr1")) {
                // Only tr1's plan is fetched; lastOrDefault(null) waits for the stream to complete
                // even when it emits nothing.
                userModel.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        // commit() writes synchronously, so the preference is in place before the caller builds
        // the next activity.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("current_track", "tr1").commit();
    }

    /** Opens the main screen's Plan tab; returns the day labels it lists. */
    static List<String> planTabDays(MainActivity main) {
        // Waits for the activity's first fragment, so the tab switch happens after it is placed.
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menuPlan);
        // The days list fills asynchronously, so this waits for a PlanFragment whose days view has
        // at least one child before reading labels.
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlanFragment
                && main.findViewById(R.id.days) != null && ((ViewGroup) main.findViewById(R.id.days)).getChildCount() > 0);
        ViewGroup days = main.findViewById(R.id.days);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            // Each child is cast to TextView, in on-screen order; a non-text row would throw
            // ClassCastException.
            labels.add(((TextView) days.getChildAt(i)).getText().toString());
        }
        return labels;
    }
}
