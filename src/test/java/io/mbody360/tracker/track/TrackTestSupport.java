package io.mbody360.tracker.track;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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
import io.mbody360.tracker.main.others.QuickLinkType;
import io.mbody360.tracker.main.ui.fragments.QuickLinksFragment;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.fragments.TrackFragment;
import io.mbody360.tracker.ui.activities.BaseActivity;
import stubserver.StubServer;

/** A logged-in client of ann's track tr1 (running since two days ago), as the app sets one up. */
final class TrackTestSupport {

    private TrackTestSupport() {
    }

    /** tr1 starts two days before today, so today is its day 3. */
    static void startTr1TwoDaysAgo(StubServer server) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 20);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(start.getTime()));
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(end.getTime()));
    }

    /** Splash stores the configuration lists; then login, tracks, plan and current track. */
    static UserModel logInWithPlan() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        UserModel user = app().appComponent().userModel();
        user.login("ann@example.com", "password1").toBlocking().first();
        for (TrackWithClientAndPlan track : user.getAvailableTracks().toBlocking().first()) {
            if (track.getTrack().serverId.equals("tr1")) {
                user.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("current_track", "tr1").commit();
        user.setDefaultFavouriteGoals();
        user.updateLoginStatus(true);
        return user;
    }

    /** The Track tab's page of a day, once its view is up. */
    static TrackDayFragment page(Host host, int day) {
        for (androidx.fragment.app.Fragment f : host.trackFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof TrackDayFragment && f.getView() != null
                    && ((io.mbody360.tracker.track.models.TrackDay) f.getArguments().getParcelable("day")).number() == day) {
                return (TrackDayFragment) f;
            }
        }
        return null;
    }

    /** Opens the Track tab and waits for today's (day 3) page to show the plan. */
    static Host openTrackTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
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

    /** Hosts the Track tab the way the main screen does. */
    public static class Host extends BaseActivity implements TrackDayFragment.TrackDayFragmentListener {
        TrackFragment trackFragment;
        QuickLinkType drawerType;
        TrackDayWithTrack drawerDay;
        int resyncs;
        FrameLayout drawer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            android.widget.LinearLayout root = new android.widget.LinearLayout(this);
            root.setOrientation(android.widget.LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            drawer = new FrameLayout(this);
            drawer.setId(View.generateViewId());
            root.addView(drawer, new android.widget.LinearLayout.LayoutParams(-1, 600));
            root.addView(container, new android.widget.LinearLayout.LayoutParams(-1, 1200));
            setContentView(root);
            trackFragment = new TrackFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), trackFragment).commitNow();
        }

        @Override
        public void resyncNeeded() {
            resyncs++;
        }

        @Override
        public void showQuickLinksDrawer(TrackDayWithTrack day, int position, boolean isFabVisible, QuickLinkType type) {
            drawerDay = day;
            drawerType = type;
            getSupportFragmentManager().beginTransaction()
                    .replace(drawer.getId(), QuickLinksFragment.newInstance(day, type)).commitNow();
        }

        @Override
        public void refreshAllGoals() {
            trackFragment.refreshAllGoals();
        }

        @Override
        public void finishLoading() {
        }
    }
}
