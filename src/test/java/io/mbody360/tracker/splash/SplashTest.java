/*
 * Runs SplashActivity against the stub server and checks what it leaves behind before handing off
 * to login: the configuration values copied into default shared preferences, the configuration
 * lists stored in the database, and the next screen it starts. startAndWaitForNextScreen builds a
 * fresh splash on each call, so calling it twice simulates a second app start over the same
 * preferences and database. The server is restarted before each test and stopped after it.
 */
package io.mbody360.tracker.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.login.LoginActivity;
import io.mbody360.tracker.model.EMBConfigurationListVersion;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private Intent startAndWaitForNextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peeking inside the wait leaves the intent in place, so the following get still returns
        // the splash's first started activity.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private MBodyDatabase db() {
        // Reads the same database instance the app writes to, through the application's component.
        return MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent().database();
    }

    @Test
    public void freshStartStoresConfigurationAndListsThenOpensLogin() {
        Intent next = startAndWaitForNextScreen();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(server.baseUrl() + "pages/terms", prefs.getString("tos_url", null));
        assertEquals(server.baseUrl() + "pages/privacy", prefs.getString("privacy_policy_url", null));
        assertEquals(server.baseUrl(), prefs.getString("resources_base_url", null));
        assertEquals("files/", prefs.getString("profile_image_path", null));
        assertEquals(1.0f, prefs.getFloat("min_api_version", 0f), 0f);
        // After a first start, 14 list versions are recorded and the meal m1 is stored as
        // Breakfast.
        assertEquals(14, EMBConfigurationListVersion.getCount(db()));
        assertEquals("Breakfast", db().embMealDao().getByServerId("m1").name);
    }

    @Test
    public void secondStartRequestsOnlyTheListsWhoseTimestampChanged() {
        startAndWaitForNextScreen();
        JsonObject versions = server.state().configuration.getAsJsonObject("configuration_list_version");
        // Only the genders version is bumped on the server. Both lists then get new first-item
        // names, so a second start that refetched everything would rename the meal too.
        versions.addProperty("genders", 1800000000L);
        renameFirstItem("genders", "Changed gender");
        renameFirstItem("meals", "Changed meal");

        startAndWaitForNextScreen();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The new version is stored under the list's name, and the meal keeping its name shows
        // meals were not requested again.
        assertEquals(1800000000L, prefs.getLong("genders", 0));
        assertEquals("Changed gender", db().embGenderDao().getByServerId("ge1").name);
        assertEquals("Breakfast", db().embMealDao().getByServerId("m1").name);
    }

    /**
     * Renames the first item of a stub list. For genders it also sets the list's timestamp to the
     * bumped version; for any other list it writes back the existing timestamp unchanged.
     */
    private void renameFirstItem(String list, String name) {
        JsonObject wrapper = server.state().lists.get(list).getAsJsonObject();
        wrapper.addProperty("timestamp", list.equals("genders") ? 1800000000L : wrapper.get("timestamp").getAsLong());
        wrapper.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("name", name);
    }

    @Test
    public void startWithTheBackEndDownShowsTheToastAndOpensLogin() {
        // Stopping the server first makes the configuration request fail. The splash must still
        // open login, show the environment-down toast, and store no configuration.
        TestBackend.stop();

        Intent next = startAndWaitForNextScreen();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Current environment is down, please select another one from the developer settings",
                ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("tos_url", null));
    }
}
