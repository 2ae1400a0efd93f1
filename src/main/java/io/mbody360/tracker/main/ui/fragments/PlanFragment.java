/*
 * Shows the current plan's days as a list of tappable rows, each of which opens that day's notes
 * in PlanActivity. The injected presenter loads the plan and calls back `setDays`, which fills the
 * `days` container with rows.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.activities.PlanActivity;
import io.mbody360.tracker.main.ui.fragments.model.PlanDay;
import io.mbody360.tracker.main.ui.presenters.PlanFragmentPresenter;
import io.mbody360.tracker.main.ui.views.PlanView;
import io.mbody360.tracker.ui.fragments.BaseFragment;

/** The Plan tab: the plan's days; a tap opens the day's notes (PlanActivity). */
public class PlanFragment extends BaseFragment implements PlanView {

    /**
     * Filled in `onAttach` by the main component extended with `MainModule`, so it is ready before
     * `onCreateView` uses it.
     */
    @Inject
    PlanFragmentPresenter presenter;

    private LinearLayout days;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must come before `onCreateView`, which calls the presenter.
        MBodyApplication.get(context).appComponent().plus(new MainModule()).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        days = view.findViewById(R.id.days);
        // The view is bound before `loadPlan` so that the presenter has somewhere to deliver the
        // days when they arrive.
        presenter.bindView(this);
        presenter.loadPlan();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here, while `days` still exists, stops later presenter results from reaching a
        // view that is gone.
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void setDays(List<PlanDay> planDays) {
        // Old rows are cleared first, so each call replaces the list rather than adding to it. An
        // empty list leaves the container blank.
        days.removeAllViews();
        for (PlanDay day : planDays) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_list_row, days, false);
            row.setText(day.name());
            // Each listener captures its own `PlanDay`. The day can ride in the Intent because
            // `PlanDay` is `Serializable`.
            row.setOnClickListener(v -> startActivity(new Intent(getContext(), PlanActivity.class)
                    .putExtra(PlanActivity.PLAN_DAY, day)));
            days.addView(row);
        }
    }

    /** The notes of a day open in PlanActivity, not in the tab. */
    @Override
    public void showDay(String html, String name) {
    }
}
