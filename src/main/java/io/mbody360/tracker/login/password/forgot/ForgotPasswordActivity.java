/*
 * Screen where a user asks for a password reset code by email. onCreate injects dependencies
 * through a subcomponent built from a shared ForgotModule, inflates the layout, builds an Epoxy
 * controller whose callbacks either send the email or jump to the reset screen, and binds itself
 * to the presenter. The presenter answers through codeSent or problemsTryingToRequestCode; each
 * clears the controller's loading state and shows a Snackbar, and success also opens
 * ResetPasswordActivity and closes this screen.
 */
package io.mbody360.tracker.login.password.forgot;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.snackbar.Snackbar;

import dagger.Provides;
import dagger.Subcomponent;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.databinding.ActivityForgotPasswordBinding;
import io.mbody360.tracker.login.password.reset.ResetPasswordActivity;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    ForgotPasswordPresenter presenter;

    private ForgotPasswordController controller;

    EpoxyRecyclerView list;
    ConstraintLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout and controller are set up, so presenter is already
        // assigned when bindView is called at the end of onCreate.
        MBodyApplication.get(this).appComponent().plus(getSubmodule()).inject(this);

        ActivityForgotPasswordBinding binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        list = binding.list;
        layout = binding.forgotPasswordContainer;
        setContentView(binding.getRoot());
        fillToolbar(getString(R.string.forgot_password), true);
        setupController();
        presenter.bindView(this);
    }

    private void setupController() {
        // The controller takes Kotlin function callbacks, so each lambda returns Unit.INSTANCE;
        // the first sends the entered email, the second opens the reset screen without requesting
        // a code.
        controller = new ForgotPasswordController(email -> {
            send(email);
            return Unit.INSTANCE;
        },
                () -> {
            openResetActivity();
            return Unit.INSTANCE;
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    public void send(String email) {
        // Loading is switched on before the request; codeSent and problemsTryingToRequestCode both
        // switch it off again.
        controller.setLoading(true);
        presenter.sendRequestCode(email);
    }

    @Override
    public void codeSent(String email) {
        controller.setLoading(false);
        Snackbar.make(layout, R.string.forgot_code_request_success, Snackbar.LENGTH_SHORT).show();
        // Starting the reset screen before finish() leaves ResetPasswordActivity in front and
        // drops this screen from the back stack.
        openResetActivity();
        finish();
    }

    public void openResetActivity() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @Override
    public void problemsTryingToRequestCode(String email, int errorCode) {
        controller.setLoading(false);
        int msg = R.string.generic_error_processing_request;
        // Error code 499 picks the account-not-found message; any other code keeps the generic
        // error message.
        if (errorCode == 499) {
            msg = R.string.forgot_could_not_find_account;
        }
        Snackbar.make(layout, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Static, so one ForgotModule is shared by every instance of this activity until setSubmodule
     * replaces it; getSubmodule creates it on first use.
     */
    private static ForgotModule submodule;
    public ForgotModule getSubmodule() {
        if (submodule == null) {
            submodule = new ForgotModule();
        }
        return submodule;
    }
    /**
     * The module set here is the one used by the next onCreate, which builds its subcomponent from
     * getSubmodule.
     */
    public static void setSubmodule(ForgotModule module) {
        submodule = module;
    }

    @Subcomponent(modules = ForgotModule.class)
    public interface ForgotComponent {
        void inject(ForgotPasswordActivity forgotPasswordActivity);
    }

    @dagger.Module
    public static class ForgotModule {

        @Provides
        public ForgotPasswordPresenter providesPresenter(MBodyRestApi api) {
            return new ForgotPasswordPresenter(api);
        }

    }
}
