/*
 * Shows the launch screen while the splash presenter decides where the app goes next. onCreate
 * lays out the screen, injects the presenter through the nested subcomponent and module, binds
 * itself as the presenter's view and starts the initial configuration. The presenter then calls
 * back one of the view methods. Most of them replace this activity with the login, main or
 * plan-selection screen; the others wipe data or offer a retry after a connection error.
 */
package io.mbody360.tracker.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.material.snackbar.Snackbar;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import io.mbody360.tracker.BuildConfig;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.databinding.ActivitySplashBinding;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.login.LoginActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.utils.ClearData;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity implements SplashView, View.OnClickListener {

    /**
     * Filled by the injection call in onCreate and null until then, so nothing may use it before
     * that call.
     */
    @Inject SplashPresenter presenter;
    ProgressBar loadingView;
    TextView text;
    ImageView logo;
    ImageView fullscreenBackground;
    ConstraintLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen builds hide the status bar for the splash window, and the flag is set before
        // the content view is attached.
        if (BuildConfig.FULLSCREEN_SPLASH_LOGO) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        logo = binding.logo;
        fullscreenBackground = binding.image;
        loadingView = binding.loading;
        text = binding.text;
        root = binding.root;
        // Injection must come after the views exist and before bindView below, because the
        // presenter field is only set by this call.
        MBodyApplication.get(this).appComponent().plus(new SplashModule()).inject(this);

        if (BuildConfig.IS_DFH_BUILD) {
            text.setVisibility(View.VISIBLE);
        }
        // This block runs after the DFH text was made visible, so a build with both flags ends up
        // with the text hidden.
        if (BuildConfig.FULLSCREEN_SPLASH_LOGO) {
            fullscreenBackground.setImageResource(R.drawable.app_splash_logo);
            // Edits a copy of the root's constraints, dropping the loading indicator's top
            // constraint and the logo's bottom one, and applies the copy back before the logo is
            // hidden.
            ConstraintSet s = new ConstraintSet();
            s.clone(root);
            s.clear(loadingView.getId(), ConstraintSet.TOP);
            s.clear(logo.getId(), ConstraintSet.BOTTOM);
            s.applyTo(root);
            logo.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
        // Binding must precede the configuration call so the presenter has a view to report its
        // result to.
        presenter.bindView(this);
        presenter.performAppInitialConfiguration();
    }

    @Override
    public void showNextScreen(String message) {
        // A null message means a plain hand-off to login; the presenter passes text only when
        // fetching the configuration failed.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        Intent i = new Intent(this, LoginActivity.class);
        // finish() only schedules removal, so the startActivity after it still runs, and the
        // splash screen does not stay in the back stack.
        finish();
        startActivity(i);
    }

    @Override
    public void showMainScreen() {
        Intent i = new Intent(this, MainActivity.class);
        finish();
        startActivity(i);
    }

    @Override
    public void deleteDataAndRestart() {
        // Wiping and restarting is delegated to ClearData; the presenter asks for it when the
        // database file cannot be opened as a database.
        new ClearData(this).deleteDataAndRestart();
    }

    @Override
    public void showPlanSelection() {
        Intent i = new Intent(this, PlanSelectionActivity.class);
        finish();
        startActivity(i);
    }

    @Override
    public void showConnectionError() {
        // The spinner stays hidden while the snackbar waits; its Retry action calls this
        // activity's onClick, which shows it again.
        loadingView.setVisibility(View.INVISIBLE);

        Snackbar.make(logo, R.string.splash_connection_error, Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", this)
                .show();
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the presenter, matching the bindView call in onCreate,
        // before the base class tears down.
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        // Retry repeats the whole start-up check from the beginning, not just the request that
        // failed.
        loadingView.setVisibility(View.VISIBLE);
        presenter.performAppInitialConfiguration();
    }

    /**
     * Child of the application component, reached through appComponent().plus(new SplashModule())
     * in onCreate; its only job is filling this activity's presenter field.
     */
    @Subcomponent(modules = {SplashModule.class})
    public interface SplashComponent {
        void inject(SplashActivity activity);
    }

    @Module
    public static class SplashModule {
        /**
         * The method is unscoped, so every injection builds a fresh presenter, and its four
         * arguments come from the parent application graph.
         */
        @Provides public SplashPresenter providesPresenter(MBodyDatabase database, MBodyRestApi restApi,
                                                           RxSharedPreferences preferences, UserModel userModel) {
            return new SplashPresenter(database, restApi, preferences, userModel);
        }
    }
}
