/*
 * Menu of the More tab, where each row starts one screen. The profile screen's result can send the
 * app back to the splash screen. Every row goes through open, which starts the intent with or
 * without a result request and shows a toast when no activity matches. Screens from other areas
 * are reached by class name through byName. Through this view, MorePresenter can only show or hide
 * the user-documents row; it is bound in onCreateView and unbound in onDestroyView.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.activities.VideosActivity;
import io.mbody360.tracker.main.ui.presenters.MorePresenter;
import io.mbody360.tracker.main.ui.views.MoreView;
import io.mbody360.tracker.more.ui.activities.DocumentsActivity;
import io.mbody360.tracker.more.ui.activities.ShopListActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.ui.activities.TourActivity;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import io.mbody360.tracker.utils.ActivityUtilsKt;

/**
 * The More tab: opens the profile, goals, videos, documents, shop lists, medication products and
 * the tour, and plan selection to choose another plan. A profile that logged out sends the app
 * back to the splash screen.
 */
public class MoreFragment extends BaseFragment implements MoreView {

    /**
     * The only request code that asks for a result; in open, 0 means a plain start.
     */
    private static final int REQUEST_PROFILE = 1;
    // Screens of other areas, started by name (ProfileActivity returns this extra after a logout).
    static final String PROFILE = "io.mbody360.tracker.profile.ProfileActivity";
    static final String GOALS = "io.mbody360.tracker.more.ui.activities.GoalsActivity";
    static final String MEDICATION_PRODUCTS = "io.mbody360.tracker.main.ui.activities.MedicationProductsActivity";
    /**
     * Boolean extra in the profile screen's result that calls for a logout.
     */
    private static final String MUST_LOGOUT = "must_logout";

    @Inject
    MorePresenter presenter;

    @Inject
    RxSharedPreferences prefs;

    private View userDocuments;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected at attach, ahead of onCreateView, which binds the presenter.
        MBodyApplication.get(context).appComponent().plus(new MainModule()).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        Context context = inflater.getContext();
        view.findViewById(R.id.more_profile).setOnClickListener(v -> open(byName(PROFILE), REQUEST_PROFILE));
        view.findViewById(R.id.more_goals).setOnClickListener(v -> open(byName(GOALS), 0));
        view.findViewById(R.id.more_videos).setOnClickListener(v -> open(new Intent(context, VideosActivity.class), 0));
        view.findViewById(R.id.more_plan_documents).setOnClickListener(v -> open(documents(DocumentsActivity.PLAN_DOCUMENTS), 0));
        // Kept as a field because showUserDocuments hides or shows it later.
        userDocuments = view.findViewById(R.id.more_user_documents);
        userDocuments.setOnClickListener(v -> open(documents(DocumentsActivity.USER_DOCUMENTS), 0));
        view.findViewById(R.id.more_shop_list).setOnClickListener(v -> open(new Intent(context, ShopListActivity.class), 0));
        view.findViewById(R.id.more_medication_products).setOnClickListener(v -> open(byName(MEDICATION_PRODUCTS), 0));
        view.findViewById(R.id.more_tour).setOnClickListener(v -> open(new Intent(context, TourActivity.class), 0));
        // The extra marks the plan selection as opened by the user from this menu.
        view.findViewById(R.id.more_plan_selection).setOnClickListener(v -> open(new Intent(context, PlanSelectionActivity.class)
                .putExtra(PlanSelectionActivity.EXTRA_LAUNCHED_BY_USER, true), 0));
        presenter.bindView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showUserDocuments(boolean show) {
        userDocuments.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold: the profile request, an OK result, a result intent, and the
        // logout extra set to true. A cancelled profile screen changes nothing.
        if (requestCode == REQUEST_PROFILE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(MUST_LOGOUT, false)) {
            // Starts the splash screen through the clear-stack helper, as MainActivity's logout
            // does.
            ActivityUtilsKt.startNewClearStackActivity(requireActivity(), SplashActivity.class);
        }
    }

    private Intent byName(String className) {
        // Targets a class in this app's package by name. If no such activity is declared, open
        // shows the toast instead of the screen.
        return new Intent().setClassName(requireContext(), className);
    }

    private Intent documents(String type) {
        return new Intent(requireContext(), DocumentsActivity.class).putExtra(DocumentsActivity.DOCUMENT_TYPE, type);
    }

    private void open(Intent intent, int requestCode) {
        try {
            // With requestCode 0 the screen starts without waiting for a result; only the profile
            // row passes a code.
            if (requestCode != 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A screen that cannot be found gives a short notice instead of an uncaught exception.
            Toast.makeText(requireContext(), R.string.more_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
