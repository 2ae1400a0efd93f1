/*
 * Screen where the user enters the emailed code and a new password twice. onCreate inflates the
 * layout, injects the presenter through a subcomponent built on a new ResetModule, sets up an
 * Epoxy controller whose callback forwards the three inputs, and binds to the presenter. The
 * presenter answers through the ResetPasswordView callbacks: success goes to LoginActivity and
 * closes this screen, failure shows a message chosen by error code, and the validation callbacks
 * toggle the button and the code-field error. Back also goes to LoginActivity rather than the
 * previous screen.
 */
package io.mbody360.tracker.login.password.reset;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import dagger.Provides;
import dagger.Subcomponent;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.databinding.ActivityResetPasswordBinding;
import io.mbody360.tracker.login.LoginActivity;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.other.OverScrollRecyclerView;

import javax.inject.Inject;

import kotlin.Unit;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    @Inject ResetPasswordPresenter presenter;

    ResetPasswordController controller;
    OverScrollRecyclerView list;
    ConstraintLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResetPasswordBinding binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        mainLayout = binding.resetPasswordContainer;
        list = binding.list;
        setContentView(binding.getRoot());
        // A new ResetModule is built on each onCreate, so every injection gets its own module
        // instance; presenter is first used after this line.
        MBodyApplication.get(this).appComponent().plus(new ResetModule()).inject(this);
        fillToolbar(getString(R.string.reset_password), true);
        setupController();
        presenter.bindView(this);
    }

    private void setupController() {
        // The controller takes a Kotlin function, hence the Unit.INSTANCE return; code, password
        // and confirmation go straight to send.
        controller = new ResetPasswordController((code, password, confirm) -> {
            send(code, password, confirm);
            return Unit.INSTANCE;
        });
        list.setAdapter(controller.getAdapter());
        list.setLayoutManager(new LinearLayoutManager(this));
        controller.requestModelBuild();
    }

    public void send(String code, String password, String confirm) {
        // Loading is shown before the request; passwordReseted and problemsTryingToResetPassword
        // both clear it.
        controller.setLoading(true);
        presenter.sendRequestPasswordReset(code, password, confirm);
    }

    @Override
    public void setInputIsValid(boolean isValid) {
        controller.setButtonEnabled(isValid);
    }

    @Override
    public void passwordReseted() {
        controller.setLoading(false);
        Snackbar.make(mainLayout, R.string.reset_password_reseted, Snackbar.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void problemsTryingToResetPassword(String code, int errorCode) {
        controller.setLoading(false);
        int msg = R.string.reset_password_problem;
        // Codes 497, 498 and 499 each pick a specific message; any other value, including the -1
        // the presenter passes for a failure that is not a RetrofitException, keeps the general
        // reset problem message.
        if (errorCode == 497) {
            msg = R.string.reset_pass_code_expired;
        } else if (errorCode == 498) {
            msg = R.string.reset_pass_invalid_code;
        } else if (errorCode == 499) {
            msg = R.string.login_error_invalid_password;
        }
        Snackbar.make(mainLayout, msg, Snackbar.LENGTH_LONG).show();
        controller.requestModelBuild();
    }

    @Override
    public void setCodeInvalidInputError() {
        controller.setCodeError(R.string.reset_invalid_code);
    }

    @Override
    public void resetCodeInputErrors() {
        // The code error is cleared by passing the R.string.empty resource rather than through a
        // separate clear call.
        controller.setCodeError(R.string.empty);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    @Subcomponent(modules = ResetModule.class)
    public interface ResetComponent {
        void inject(ResetPasswordActivity resetPasswordActivity);
    }

    @dagger.Module
    public static class ResetModule {

        @Provides
        public ResetPasswordPresenter providesPresenter(MBodyRestApi api) {
            return new ResetPasswordPresenter(api);
        }

    }
}
