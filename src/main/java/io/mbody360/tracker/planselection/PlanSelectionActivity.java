/*
 * Shows the tracks a user can pick as a pull-to-refresh Epoxy list, and leaves every screen
 * decision to PlanSelectionPresenter. onCreate injects its fields through appComponent().plus with
 * a PlanSelectionModule, inflates the binding and builds the controller, whose click callback
 * calls initAndSelectPlan. Only after that does it bind the view, which starts loading tracks at
 * once. The presenter then calls back through the PlanSelectionView methods to fill the list, show
 * dialogs or toasts, toggle loading and end the refresh spinner. continueUsingSelectedPlan moves
 * on to onboarding or the main screen, and logout returns to the splash screen in a cleared task.
 */
package io.mbody360.tracker.planselection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.picasso.Picasso;

import dagger.Provides;
import dagger.Subcomponent;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.databinding.ActivityPlanSelectionBinding;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.onboarding.activities.OnboardingActivity;
import io.mbody360.tracker.planselection.controllers.PlanSelectionController;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

/**
 * Activity to display the list of tracks a user can initiate
 */
public class PlanSelectionActivity extends BaseActivity implements PlanSelectionView  {

    /**
     * This boolean extra is read in onCreate and passed to fillToolbar, and its inverse goes to
     * the controller. start() never sets it, so that path reads false.
     */
    public static final String EXTRA_LAUNCHED_BY_USER = "launched_by_user";

    /**
     * These views come from the binding in onCreate and are null before then.
     */
    EpoxyRecyclerView list;
    SwipeRefreshLayout refreshLayout;
    View loadingContainer;

    @Inject @Named("main_activity_view_modifier") ViewModifier viewModifier;
    @Inject Picasso picasso;
    /**
     * Built before presenter.bindView, so showItems and hasPlanAssigned callbacks that arrive
     * during binding find it ready.
     */
    private PlanSelectionController planSelectionController;

    @Inject
    public PlanSelectionPresenter presenter;

    /**
     * New track broadcasts are ignored on this screen.
     */
    @Override
    protected BroadcastReceiver getNewTracksReceiver() {
        // Each call returns a new receiver whose onReceive does nothing.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Nothing to do here
            }
        };
    }

    /**
     * Canceled track broadcasts are ignored on this screen.
     */
    @Override
    protected BroadcastReceiver getCanceledTrackReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Nothing to do here
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first, because presenter, picasso and viewModifier stay null until
        // this call and later steps use the presenter.
        MBodyApplication.get(this).appComponent().plus(
                new PlanSelectionModule()).inject(this);
        ActivityPlanSelectionBinding binding = ActivityPlanSelectionBinding.inflate(getLayoutInflater());
        loadingContainer = binding.container.loadingContainer;
        list = binding.list;
        refreshLayout = binding.refresh;
        setContentView(binding.getRoot());
        // The list starts visible and the loading container hidden; showLoading swaps them later.
        loadingContainer.setVisibility(View.GONE);

        // This is false when the extra is absent.
        boolean isUser = getIntent().getBooleanExtra(EXTRA_LAUNCHED_BY_USER, false);

        fillToolbar(getString(R.string.plan_selection), isUser);

        // The controller gets the opposite of isUser, so a screen launched by the user passes
        // false. The callback returns Unit.INSTANCE to satisfy a Kotlin function type.
        planSelectionController = new PlanSelectionController(
                !isUser,
                plan -> {
                    presenter.initAndSelectPlan(plan);
                    return Unit.INSTANCE;
                }
        );
        list.setAdapter(planSelectionController.getAdapter());
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh only asks the presenter to check for new tracks. While the view is
        // bound, each outcome of that check ends with finishRefresh, which stops the spinner.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.checkNewTracks();
        });

        // Binding comes last because it immediately starts loadTracks and checkNewTracks, whose
        // callbacks use the list and controller set up above.
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super so the presenter stops addressing this activity; its
        // subscriptions were handed to unsubscribeOnUnbindView.
        presenter.unbindView(this);
        super.onDestroy();
    }

    // A plan has been selected. Start the main app with the selected plan
    @Override
    public void continueUsingSelectedPlan(Boolean firstTime) {
        // For example, firstTime true opens OnboardingActivity and false opens MainActivity. The
        // same value is forwarded as the first_time extra.
        Class<?> screenToLaunch = firstTime ? OnboardingActivity.class : MainActivity.class;

        Intent intent = new Intent(this, screenToLaunch);
        intent.putExtra("first_time", firstTime);
        // CLEAR_TOP together with finish() keeps this screen from staying under the next one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override public void showItems(List<PlanItemHolder> items) {
        planSelectionController.setData(items);
    }

    @Override
    public void showMessage(int stringRes) {
        Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hasPlanAssigned(boolean hasPlan) {
        planSelectionController.setHasPlanAssigned(hasPlan);
    }

    @Override
    public void resync() {
        // OK logs out and returns to the splash screen, while Cancel only dismisses the dialog.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setData(getResources().getString(R.string.plan_selection_error_resync));
        dialog.initializeWithTitle(getResources().getString(R.string.error));
        dialog.showPositiveButtonWithText(getResources().getString(R.string.ok));
        dialog.showNegativeButtonWithText(getResources().getString(R.string.cancel));
        dialog.setPositiveButtonListener(() -> {
            logout();
            dialog.dismiss();
            return null;
        });
        dialog.setNegativeButtonListener(() -> {
            dialog.dismiss();
            return null;
        });
        dialog.show();
    }

    @Override
    public void showNoTracks() {
        // The dialog offers only OK, which logs out, and its close button is hidden.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setData(getResources().getString(R.string.login_no_plans));
        dialog.initializeWithTitle(getResources().getString(R.string.no_plans_assigned));
        dialog.showPositiveButtonWithText(getResources().getString(R.string.ok));
        dialog.setPositiveButtonListener(() -> {
            logout();
            dialog.dismiss();
            return null;
        });
        dialog.hideCloseButton();
        dialog.show();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * presenter.logout forces a sync and then logs the user model out. The splash screen then
     * starts with NEW_TASK and CLEAR_TASK so the old back stack is dropped.
     */
    private void logout() {
        presenter.logout();
        Intent intent = new Intent(PlanSelectionActivity.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Exactly one of the list and the loading container is visible after each call.
        if (isLoading) {
            list.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A subcomponent whose only job is to inject this activity using PlanSelectionModule.
     */
    @Subcomponent(modules = {
            PlanSelectionModule.class
    })
    public interface PlanSelectionComponent {
        void inject(PlanSelectionActivity activity);
    }

    @dagger.Module
    public static class PlanSelectionModule {
        /**
         * This binding has no scope, so each request builds a new presenter from the dependencies
         * supplied by the parent component.
         */
        @Provides
        public PlanSelectionPresenter providesPresenter(UserModel userModel,
                                                 RxSharedPreferences prefs,
                                                 UrlCreator urlCreator,
                                                 NewTrackChecker newTrackChecker) {
            return new PlanSelectionPresenter(userModel, prefs, urlCreator, newTrackChecker);
        }
    }

    /**
     * Starts the screen without EXTRA_LAUNCHED_BY_USER, so it behaves as not launched by the user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PlanSelectionActivity.class);
        context.startActivity(starter);
    }
}
