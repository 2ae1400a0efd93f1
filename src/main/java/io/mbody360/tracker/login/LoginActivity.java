/*
 * Runs the login screen for LoginPresenter: onCreate injects the presenter through a
 * LoginComponent built from the application component, builds the email field in code, wires the
 * password, button and link listeners, and binds the view last. The email field's callback keeps
 * email and isEmailValid current, and login reads them together with the password text. The
 * presenter answers through the LoginView methods, which toggle the spinner, show snackbars, open
 * the force-change dialog or move to the next screen; the dialog's positive click hands the change
 * back to the presenter.
 */
package io.mbody360.tracker.login;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.Provides;
import dagger.Subcomponent;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.databinding.ActivityLoginBinding;
import io.mbody360.tracker.login.password.EmailInputLayoutView;
import io.mbody360.tracker.login.password.ForceChangePassDialogFragment;
import io.mbody360.tracker.login.password.forgot.ForgotPasswordActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.ui.animations.UIAnimator;
import io.mbody360.tracker.ui.views.ViewModifier;
import io.mbody360.tracker.webView.WebViewActivity;
import kotlin.Unit;

/**
 * The login screen. The login button is enabled while the email field holds a valid email. After
 * a login, the next screen is chosen as the splash screen does: main when a plan is already
 * selected, plan selection otherwise.
 */
public class LoginActivity extends AppCompatActivity implements LoginView,
        ForceChangePassDialogFragment.ForceChangePassDialogListener {

    /**
     * Tag under which the force-change dialog is added to the fragment manager.
     */
    private static final String FORCE_CHANGE_PASS_DIALOG = "ForceChangePassDialog";

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    UIAnimator uiAnimator;

    @Inject
    LoginPresenter presenter;

    private ActivityLoginBinding binding;
    private String email = "";
    private boolean isEmailValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of presenter, viewModifier or uiAnimator; every
        // @Inject field is null until this line.
        MBodyApplication.get(this).appComponent().plus(new LoginModule()).inject(this);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EmailInputLayoutView emailInput = new EmailInputLayoutView(this);
        emailInput.setHintText(getString(R.string.login_email));
        emailInput.setOnTextChangedListener((isValid, text) -> {
            isEmailValid = isValid;
            email = text;
            // The button's enabled state follows each validity report from the field.
            binding.loginButton.setEnabled(isValid);
            return Unit.INSTANCE;
        });
        // The keyboard action on the email only moves focus to the password; it does not log in.
        emailInput.setOnEditorActionListener(() -> {
            binding.password.requestFocus();
            return Unit.INSTANCE;
        });
        binding.emailContainer.addView(emailInput);
        // Any editor action on the password tries to log in; returning true marks the action as
        // handled.
        binding.password.setOnEditorActionListener((v, actionId, event) -> {
            login();
            return true;
        });
        binding.loginButton.setOnClickListener(v -> login());
        binding.forgotPassword.setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
        // Without LinkMovementMethod the ClickableSpans added in addLink would not receive taps.
        binding.terms.setMovementMethod(LinkMovementMethod.getInstance());
        // Bound after every view is set up, so any presenter callback finds the binding ready.
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindView in onCreate and runs before the super call.
        presenter.unbindView(this);
        super.onDestroy();
    }

    private void login() {
        // Checked again here because the password's editor action reaches login even while the
        // button is disabled; an invalid email sends nothing.
        if (isEmailValid) {
            presenter.doLogin(email, String.valueOf(binding.password.getText()));
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        binding.loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the spinner shows.
        binding.loginButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onLoginForceChangePassword(String password) {
        ForceChangePassDialogFragment dialog = new ForceChangePassDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ForceChangePassDialogFragment.PARAM_CURRENT_PASS, password);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), FORCE_CHANGE_PASS_DIALOG);
    }

    @Override
    public void noPlans() {
        showMessage(R.string.login_no_plans);
    }

    @Override
    public void onLoginSuccess(boolean passwordChanged) {
        presenter.updateLoginStatus();
        if (passwordChanged) {
            Toast.makeText(this, R.string.force_change_success, Toast.LENGTH_SHORT).show();
        }
        // A missing or empty current_track opens plan selection; any stored track opens the main
        // screen.
        String currentTrack = PreferenceManager.getDefaultSharedPreferences(this).getString("current_track", "");
        startActivity(new Intent(this, currentTrack.isEmpty() ? PlanSelectionActivity.class : MainActivity.class));
        // finish removes the login screen so that back does not return to it.
        finish();
    }

    @Override
    public void showLoginResponseErrorInvalid() {
        showMessage(R.string.login_error_invalid_credentials);
    }

    @Override
    public void userNotFound() {
        showMessage(R.string.login_error_user_not_found);
    }

    @Override
    public void showError() {
        showMessage(R.string.generic_error_processing_request);
    }

    @Override
    public void openWebView(String title, String url) {
        WebViewActivity.start(this, title, url);
    }

    @Override
    public void onForceChangePassFail(int errorCode) {
        // 499 shows the invalid-password message; any other code shows the generic change error.
        showMessage(errorCode == 499 ? R.string.login_error_invalid_password : R.string.force_change_error);
    }

    @Override
    public void setTermsAndPoliciesTextAndLinks(String tosUrl, String privacyUrl) {
        String tos = getString(R.string.login_terms_of_service);
        String privacy = getString(R.string.login_privacy_policy);
        String text = getString(R.string.login_terms_and_policies, tos, privacy);
        SpannableString spannable = new SpannableString(text);
        // indexOf finds the terms phrase from the start and lastIndexOf finds the privacy phrase
        // from the end; each span runs from that index for the phrase's length.
        addLink(spannable, text.indexOf(tos), tos.length(), tosUrl);
        addLink(spannable, text.lastIndexOf(privacy), privacy.length(), privacyUrl);
        binding.terms.setText(spannable);
    }

    private void addLink(SpannableString text, int start, int length, String url) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap hands the URL to the presenter rather than opening it here.
                presenter.openWebView(url);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void showMessage(int message) {
        Snackbar.make(binding.loginContainer, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The dialog is closed here; a failed change shows its error on this screen.
     */
    @Override
    public void onDialogPositiveClick(@NonNull DialogFragment dialog, @NonNull String currentPass,
                                      @NonNull String newPass) {
        // Dismissed before the request starts, so the spinner shows on this screen while the
        // presenter changes the password.
        dialog.dismiss();
        showLoading(true);
        presenter.doForceChangePass(currentPass, newPass);
    }

    @Override
    public void onDialogNegativeClick(@NonNull DialogFragment dialog) {
        dialog.dismiss();
    }

    @Subcomponent(modules = LoginModule.class)
    public interface LoginComponent {
        void inject(LoginActivity loginActivity);
    }

    @dagger.Module
    public static class LoginModule {

        /**
         * With no scope annotation, Dagger calls this for each injection, so every LoginActivity
         * instance gets a new presenter.
         */
        @Provides
        public LoginPresenter providesPresenter(UserModel userModel, RxSharedPreferences prefs) {
            return new LoginPresenter(userModel, prefs);
        }
    }
}
