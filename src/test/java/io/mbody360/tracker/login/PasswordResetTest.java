/*
 * Covers the forgot-password and reset-password screens, reached from a login screen built with
 * LoginTest's helpers, against a stub server restarted for each test. openForgot clicks the link
 * and builds ForgotPasswordActivity from the intent it started. requestCode fills in the email and
 * waits for the button to be enabled before clicking it. openReset builds ResetPasswordActivity
 * from whatever the previous screen started. The issued code is read from the server's resetCodes
 * map, so a test can type a real code into the reset form.
 */
package io.mbody360.tracker.login;

import static io.mbody360.tracker.login.LoginTest.logIn;
import static io.mbody360.tracker.login.LoginTest.nextStarted;
import static io.mbody360.tracker.login.LoginTest.openLogin;
import static io.mbody360.tracker.login.LoginTest.snackbarText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.login.password.forgot.ForgotPasswordActivity;
import io.mbody360.tracker.login.password.reset.ResetPasswordActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import stubserver.StubServer;

/** Forgot password and reset password, from the login screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private ForgotPasswordActivity openForgot() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, nextStarted(login)).setup().get();
        // Waiting for the input view keeps requestCode from looking it up before it exists.
        TestBackend.waitUntil(() -> forgot.findViewById(R.id.input) != null);
        return forgot;
    }

    private static void requestCode(ForgotPasswordActivity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.input)).setText(email);
        // Waiting until the button is enabled keeps the click from being sent before the form
        // accepts the email.
        TestBackend.waitUntil(() -> forgot.findViewById(R.id.account_button).isEnabled());
        forgot.findViewById(R.id.account_button).performClick();
    }

    /** Fills the reset form's fields (code, password, confirmation) in order and sends it. */
    private static void reset(ResetPasswordActivity reset, String... values) {
        RecyclerView list = reset.findViewById(R.id.list);
        // The wait also idles the looper, which gives the list time to attach its rows before they
        // are counted below.
        TestBackend.waitUntil(() -> reset.findViewById(R.id.account_button) != null);
        int field = 0;
        // Only rows that are attached count as children, and only those holding an account_input
        // are fields, filled in layout order. values needs one entry per field, or values[field++]
        // throws ArrayIndexOutOfBoundsException. For example, with three input rows and the
        // arguments (code, new, new), the first row gets the code and the next two get the
        // password.
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText input = list.getChildAt(i).findViewById(R.id.account_input);
            if (input != null) {
                input.setText(values[field++]);
            }
        }
        reset.findViewById(R.id.account_button).performClick();
    }

    private static ResetPasswordActivity openReset(Activity from) {
        return Robolectric.buildActivity(ResetPasswordActivity.class, nextStarted(from)).setup().get();
    }

    @Test
    public void knownEmailGetsACodeAndOpensReset() {
        ForgotPasswordActivity forgot = openForgot();

        requestCode(forgot, "ann@example.com");

        Intent next = nextStarted(forgot);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // resetCodes maps each code to an entry that records its email. After one request there is
        // a single entry, so the first value is the one just issued.
        assertEquals("ann@example.com", server.state().resetCodes.values().iterator().next().email);
    }

    @Test
    public void unknownEmailShowsAccountNotFound() {
        ForgotPasswordActivity forgot = openForgot();

        requestCode(forgot, "nobody@example.com");

        assertEquals(forgot.getString(R.string.forgot_could_not_find_account), snackbarText(forgot));
        // An unknown email must not create a reset code.
        assertEquals(0, server.state().resetCodes.size());
    }

    @Test
    public void resetWithTheIssuedCodeReturnsToLoginAndTheNewPasswordLogsIn() {
        ForgotPasswordActivity forgot = openForgot();
        requestCode(forgot, "ann@example.com");
        ResetPasswordActivity reset = openReset(forgot);
        // After one request the map has one key, the code the server issued.
        String code = server.state().resetCodes.keySet().iterator().next();

        // The values are the code, the new password and its confirmation, in the form's field
        // order.
        reset(reset, code, "brandnew1", "brandnew1");

        Intent next = nextStarted(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The new password must work on a login screen built from the intent the reset screen
        // started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        logIn(login, "ann@example.com", "brandnew1");
        assertEquals(PlanSelectionActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsInvalidCode() {
        ForgotPasswordActivity forgot = openForgot();
        requestCode(forgot, "ann@example.com");
        ResetPasswordActivity reset = openReset(forgot);

        // Any string other than the issued code must be refused.
        reset(reset, "not-a-code", "brandnew1", "brandnew1");

        assertEquals(reset.getString(R.string.reset_pass_invalid_code), snackbarText(reset));
        // A refused code leaves the password from the data file unchanged.
        assertEquals("password1", server.state().accounts.get("ann@example.com").password);
    }
}
