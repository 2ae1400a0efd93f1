package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.app;
import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static io.mbody360.tracker.main.MainTestSupport.startSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.fragments.CountDownFragment;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.fragments.TrackFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void splashOpensTheMainScreenOnTheTrackTab() {
        loginWithPlan(server, -2);
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.waitUntil(() -> shown(main) != null);

        assertTrue(shown(main) instanceof TrackFragment);
        assertEquals(R.id.menuTrack, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void beforeTheTrackStartsTheCountdownShows() {
        loginWithPlan(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> shown(main) instanceof CountDownFragment
                && ((TextView) main.findViewById(R.id.days)).length() > 0);

        assertTrue(((TextView) main.findViewById(R.id.days)).getText().toString().startsWith("Your plan starts in 3 days"));
        assertEquals("Dr. Rivera", ((TextView) main.findViewById(R.id.practitioner)).getText().toString());
    }

    @Test
    public void withNoCurrentTrackTheMainScreenLogsOutToSplash() {
        loginWithPlan(server, -2);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("current_track", "").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app()).getString("token", null));
        assertTrue(main.isFinishing());
    }
}
