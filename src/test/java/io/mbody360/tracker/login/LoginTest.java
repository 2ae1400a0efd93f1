/*
 * Drives the login screen under Robolectric against the stub server, which is restarted before
 * each test and stopped after it. The login screen is opened the way the app reaches it: the
 * splash activity is built first, and the intent it starts is used to build LoginActivity. Each
 * test types into the form through logIn, then checks what follows through nextStarted or
 * snackbarText. Both of those spin the main looper through TestBackend.waitUntil, because the
 * answers arrive asynchronously. Assertions read both the app's default preferences and the
 * server's state, so each result is checked on both sides of the request. PasswordResetTest reuses
 * the static helpers.
 */
package io.mbody360.tracker.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.webView.WebViewActivity;
import stubserver.StubServer;

/** The account jobs on the login screen, reached from the splash screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returned by TestBackend.restart; the tests read and change its accounts, tokens and reset
     * codes directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same data file, so accounts hold their original passwords and
        // no token has been issued yet.
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Starts the app at its launcher and opens the screen the splash screen starts. */
    static LoginActivity openLogin() {
        // The splash screen chooses the next screen. Building LoginActivity from the intent the
        // splash screen actually started gives the login screen the same intent the app would give
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, so waiting does not consume it. The
        // get below then removes it, so a second call waits for a newer start.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.input)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // performClick runs the click handler at once, but the request is answered later, which is
        // why callers follow it with nextStarted or snackbarText.
        login.findViewById(R.id.login_button).performClick();
    }

    static String snackbarText(Activity activity) {
        // The snackbar's text view exists only while a snackbar is shown, so waiting for the view
        // means waiting for the message. This relies on the snackbar queue being reset in
        // TestBackend.restart.
        TestBackend.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The app keeps its login state (logged_in, token) in the default preferences of the
        // Robolectric application, which is created anew for each test.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void knownAccountLogsInAndOpensPlanSelection() {
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "password1");

        // A successful login starts plan selection and finishes the login screen, so pressing back
        // cannot return to it.
        assertEquals(PlanSelectionActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(prefs().getBoolean("logged_in", false));
        // The server's tokens map goes from token to email, so this checks that the token saved in
        // preferences is one the server issued for this account.
        assertEquals("ann@example.com", server.state().tokens.get(prefs().getString("token", null)));
    }

    @Test
    public void wrongPasswordAndUnknownUserShowTheirErrors() {
        LoginActivity login = openLogin();
        logIn(login, "ann@example.com", "wrong-password");
        assertEquals(login.getString(R.string.login_error_invalid_credentials), snackbarText(login));

        // Opening the login screen a second time builds a new activity, so the second snackbar is
        // read from fresh views and cannot be confused with the first.
        login = openLogin();
        logIn(login, "nobody@example.com", "password1");
        assertEquals(login.getString(R.string.login_error_user_not_found), snackbarText(login));
        // Neither failure may mark the user as logged in.
        assertFalse(prefs().getBoolean("logged_in", false));
    }

    @Test
    public void malformedEmailIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        EditText email = login.findViewById(R.id.input);
        // Focus is put on the email field and, below, moved to the password field, so any check
        // tied to leaving the field runs before the asserts.
        email.requestFocus();

        logIn(login, "ann@example", "password1");
        login.findViewById(R.id.password).requestFocus();
        // Runs the work that the text and focus changes posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        assertEquals(login.getString(R.string.login_error_invalid_email), String.valueOf(email.getError()));
        // An empty tokens map means no login succeeded, and with no started activity, the screen
        // has not moved on either.
        assertTrue(server.state().tokens.isEmpty());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forcedChangeUpdatesThePasswordAndLogsIn() {
        LoginActivity login = openLogin();
        logIn(login, "ben@example.com", "password2");
        // The test expects this account to get a dialog tagged ForceChangePassDialog instead of a
        // new screen. Its fields belong to the dialog, so they are looked up there, not on the
        // activity.
        TestBackend.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("ForceChangePassDialog") != null);
        DialogFragment fragment = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ForceChangePassDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        EditText password = dialog.findViewById(R.id.password_change);
        EditText confirm = dialog.findViewById(R.id.reset_confirm_pass);

        password.setText("newpassword2");
        confirm.setText("otherpassword");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A mismatched confirmation must put the error on the confirmation field and leave the
        // dialog open for a second try with the same views.
        assertEquals(login.getString(R.string.reset_password_confimation_not_match), String.valueOf(confirm.getError()));

        confirm.setText("newpassword2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(PlanSelectionActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The server must hold the new password and have cleared the forced-change flag.
        assertEquals("newpassword2", server.state().accounts.get("ben@example.com").password);
        assertFalse(server.state().accounts.get("ben@example.com").forcePasswordChange);
        assertTrue(prefs().getBoolean("logged_in", false));
    }

    @Test
    public void termsAndPrivacyLinksOpenTheStoredPages() {
        LoginActivity login = openLogin();
        Spanned terms = (Spanned) ((TextView) login.findViewById(R.id.terms)).getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        // The terms text must carry exactly two clickable spans. The indexes below take the first
        // span as terms and the second as privacy.
        assertEquals(2, links.length);

        // Privacy is clicked first and its intent is only inspected. Terms then opens a real
        // WebViewActivity. nextStarted removes each intent as it reads it, so the two cannot mix.
        links[1].onClick(login.findViewById(R.id.terms));
        Intent privacy = nextStarted(login);
        assertEquals("Privacy Policy", privacy.getStringExtra(WebViewActivity.EXTRA_TITLE));

        links[0].onClick(login.findViewById(R.id.terms));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted(login)).setup().get();
        assertEquals("Terms of Service", ((TextView) page.findViewById(R.id.appbarTitle)).getText().toString());
        // Both page URLs are the server's base URL plus a path, so the links follow whatever port
        // TestBackend chose.
        assertEquals(server.baseUrl() + "pages/terms", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "pages/privacy", privacy.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void expiredSessionRestartsAtSplashLoggedOut() {
        LoginActivity login = openLogin();
        logIn(login, "ann@example.com", "password1");
        Intent planSelection = nextStarted(login);
        // With every token removed, the server refuses the stored token, so the requests from plan
        // selection fail as unauthorised.
        server.state().tokens.clear();

        PlanSelectionActivity screen = Robolectric.buildActivity(PlanSelectionActivity.class, planSelection).setup().get();

        Intent restart = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Only the two task flags are masked out and compared. Other flags on the intent do not
        // matter, but both of these must be set so the old task is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(prefs().getString("token", null));
        // Each 401 of the screen restarts the splash screen; the one started goes on to login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // getNextStartedActivity removes each intent it reads, so the loop passes over any intents
        // started before the one for LoginActivity.
        TestBackend.waitUntil(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
