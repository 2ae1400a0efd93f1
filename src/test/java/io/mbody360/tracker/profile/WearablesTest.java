/*
 * Checks the profile's two wearable switches against the stub back end. setUp seeds the server
 * with four activity records for one account, three for today and one two days back, and each test
 * logs in through ProfileSession, opens the profile, and drives either Fitbit's browser
 * authorisation or Google's sign-in result. On the Fitbit path a switch click starts a browser
 * intent, and the test posts the stub's authorize form over real HTTP. It then routes the redirect
 * through FitbitRedirectActivity and polls the track's exercise entries through minutes.
 * TestBackend.restart in setUp and stop in tearDown give each test a fresh server.
 */
package io.mbody360.tracker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.entity.relations.ExerciseEntryWithExercise;
import io.mbody360.tracker.fitbit.FitbitRedirectActivity;
import stubserver.State;
import stubserver.StubServer;

/** Fitbit and Google Fit on the profile: their activity becomes the track's exercise entries. */
@RunWith(RobolectricTestRunner.class)
public class WearablesTest {

    /**
     * Stub back end for the current test; setUp replaces it on each run, and the activity helper
     * writes seed records into its state.
     */
    private StubServer server;
    /**
     * Holds the logged-in user and the preferences and database the assertions read.
     */
    private ProfileSession session;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        session = new ProfileSession(server);
        // The two WALKING records for today (30 and 10 minutes) are expected to end up as one
        // entry of 40; the RUNNING record two days back should only arrive through Google Fit.
        activity(0, "WALKING", 30);
        activity(0, "RUNNING", 15);
        activity(0, "WALKING", 10);
        activity(-2, "RUNNING", 25);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void fitbitRedirectSavesTheTokenAndImportsTodaysActivity() throws Exception {
        ActivityController<ProfileActivity> controller = session.login().open();
        Uri redirect = authorizeInBrowser(controller, "fitpass1");
        // The token comes back in the URI fragment, not in a query parameter.
        assertTrue(redirect.getFragment().startsWith("access_token="));
        redirectTo(controller, redirect);

        // The import runs in the background, so wait for a row before asserting. Today's records
        // land on track day 3, and day 1, two days back, gets nothing from Fitbit.
        TestBackend.waitUntil(() -> minutes(3, "RUNNING") != null);
        assertEquals(Integer.valueOf(40), minutes(3, "WALKING"));
        assertEquals(Integer.valueOf(15), minutes(3, "RUNNING"));
        assertNull(minutes(1, "RUNNING"));
        // A successful import records when Fitbit was last read.
        assertTrue(session.prefs.getLong("fitbit_last_accessed", 0) > 0);

        // Clicking the Fitbit switch again while connected turns it off, which must drop the
        // stored token.
        ProfileSession.row(controller.get(), 6).findViewById(R.id.profile_switch).performClick();
        assertNull(session.prefs.getString("fitbit_token", null));
    }

    @Test
    public void refusedFitbitAuthorisationSavesNoToken() throws Exception {
        ActivityController<ProfileActivity> controller = session.login().open();
        // With a password the stub does not accept, the redirect still reaches the profile, but
        // the app must report that Fitbit was not authorised.
        Uri redirect = authorizeInBrowser(controller, "wrong");
        redirectTo(controller, redirect);

        assertEquals(controller.get().getString(R.string.fitbit_not_authorized), ProfileSession.snackbar(controller.get()));
        assertNull(session.prefs.getString("fitbit_token", null));
        // The switch is unchecked asynchronously after the failure, hence the wait instead of a
        // direct assertion.
        TestBackend.waitUntil(() -> !((CompoundButton) ProfileSession.row(controller.get(), 6).findViewById(R.id.profile_switch)).isChecked());
    }

    @Test
    public void googleFitSignInImportsTheTracksDays() throws Exception {
        ProfileActivity activity = session.login().open().get();
        ShadowActivity.IntentForResult signIn = startGoogleFit(activity);
        // The tokenId is issued by the stub for the seeded account, so the stub accepts the app's
        // wearable calls. The expiry is one hour ahead in epoch seconds (now / 1000 + 3600), and
        // the granted scopes include fitness activity read.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"email\":\"ann@example.com\",\"tokenId\":\""
                + server.state().issueWearableToken("ann@example.com") + "\",\"expirationTime\":\""
                + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":"
                + "[\"https://www.googleapis.com/auth/fitness.activity.read\",\"email\"]}");
        // What Google's sign-in screen does: it keeps the account (where getLastSignedInAccount reads it) and answers with it.
        zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        // RESULT_OK with the account under the googleSignInAccount extra is what starts the
        // import.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        // The preference flips once the integration succeeds. All seeded days then arrive,
        // including RUNNING on track day 1, which the Fitbit test shows stays empty.
        TestBackend.waitUntil(() -> session.prefs.getBoolean("google_fit_integration", false));
        assertEquals(Integer.valueOf(25), minutes(1, "RUNNING"));
        assertEquals(Integer.valueOf(40), minutes(3, "WALKING"));
        assertEquals(Integer.valueOf(15), minutes(3, "RUNNING"));
    }

    @Test
    public void cancelledGoogleSignInImportsNothing() throws Exception {
        ProfileActivity activity = session.login().open().get();
        ShadowActivity.IntentForResult signIn = startGoogleFit(activity);
        // A cancelled sign-in returns no data intent at all.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);

        assertEquals(activity.getString(R.string.google_fit_import_problem), ShadowToast.getTextOfLatestToast());
        // contains rather than getBoolean, so the key must be absent, not merely false.
        assertFalse(session.prefs.contains("google_fit_integration"));
        assertNull(minutes(3, "WALKING"));
    }

    /**
     * Adds one stub activity record for the seeded account, dated daysFromToday days from now in
     * the app's own day format so the dates match what the app requests; a negative offset lies in
     * the past.
     */
    private void activity(int daysFromToday, String kind, int minutes) {
        State.Activity activity = new State.Activity();
        activity.email = "ann@example.com";
        activity.date = ProfileSession.DAY_FORMAT.format(new Date(System.currentTimeMillis() + daysFromToday * ProfileSession.DAY));
        activity.activity = kind;
        activity.minutes = minutes;
        server.state().activities.add(activity);
    }

    /** Turns Fitbit on and, as the browser, signs in to Fitbit with the password; the redirect's address. */
    private Uri authorizeInBrowser(ActivityController<ProfileActivity> controller, String password) throws Exception {
        ProfileSession.row(controller.get(), 6).findViewById(R.id.profile_switch).performClick();
        // The switch click posts work to the main looper; idling it lets the browser intent be
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The app records that the flow began on the profile before leaving for the browser.
        assertEquals("profile", session.prefs.getString("fitbit_from", null));
        Uri authorize = browser.getData();
        assertTrue(authorize.toString().startsWith(server.baseUrl() + "oauth2/authorize"));

        // The test plays the browser. It posts the login form straight to the authorize URL and
        // does not follow the redirect, because the 302's Location header is the app address the
        // test needs.
        HttpURLConnection form = (HttpURLConnection) new URL(authorize.toString()).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            // redirect_uri is taken from the authorize URL and re-encoded, so the stub redirects
            // back to the app's own address.
            out.write(("email=ann%40example.com&password=" + password + "&redirect_uri="
                    + URLEncoder.encode(authorize.getQueryParameter("redirect_uri"), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        return Uri.parse(form.getHeaderField("Location"));
    }

    /** The browser opens the redirect: the app's router hands it to the profile. */
    private static void redirectTo(ActivityController<ProfileActivity> controller, Uri redirect) {
        // Building the router with the redirect as its VIEW intent mimics the deep link. Its
        // forwarded intent must target ProfileActivity and is delivered to the already open
        // profile through newIntent.
        FitbitRedirectActivity router = Robolectric.buildActivity(FitbitRedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, redirect)).create().get();
        Intent forwarded = shadowOf(router).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), forwarded.getComponent().getClassName());
        controller.newIntent(forwarded);
    }

    /**
     * Clicks the Google Fit switch in row 7 and polls the started activities until a request with
     * code 9000 appears.
     */
    private static ShadowActivity.IntentForResult startGoogleFit(ProfileActivity activity) {
        ProfileSession.row(activity, 7).findViewById(R.id.profile_switch).performClick();
        // The one-element array lets the lambda hand the found request back out.
        ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
        TestBackend.waitUntil(() -> {
            signIn[0] = shadowOf(activity).getNextStartedActivityForResult();
            return signIn[0] != null && signIn[0].requestCode == 9000;
        });
        return signIn[0];
    }

    /**
     * Returns the minutes of the current track's entry for the exercise tagged classTag on the
     * given track day, or null when there is none. The tests use null to assert that nothing was
     * imported.
     */
    private Integer minutes(int day, String classTag) {
        // toBlocking().first() waits for the current track to be emitted before reading its id.
        long track = session.user.getCurrentTrack().toBlocking().first().getTrack().id;
        long exercise = session.user.db.embExerciseDao().getByTag(classTag).id;
        ExerciseEntryWithExercise entry = session.user.db.embExerciseDayEntryDao().getEntryFor(track, exercise, day);
        return entry == null ? null : entry.entry.minutes;
    }
}
