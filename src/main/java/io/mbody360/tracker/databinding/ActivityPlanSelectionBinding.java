/*
 * Binds the views of layout activity_plan_selection. bind casts the root to LinearLayout and finds
 * the list and the SwipeRefreshLayout by id. It also wraps the view with id container in a
 * LoadingContainerBinding built by that class's own bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_plan_selection, in the shape the view binding generator writes.
 */
public final class ActivityPlanSelectionBinding {

    private final LinearLayout rootView;
    public final LoadingContainerBinding container;
    public final EpoxyRecyclerView list;
    public final SwipeRefreshLayout refresh;

    private ActivityPlanSelectionBinding(LinearLayout rootView, LoadingContainerBinding container,
                                         EpoxyRecyclerView list, SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
        this.refresh = refresh;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPlanSelectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_plan_selection, null, false));
    }

    public static ActivityPlanSelectionBinding bind(View rootView) {
        return new ActivityPlanSelectionBinding((LinearLayout) rootView,
                LoadingContainerBinding.bind(rootView.findViewById(R.id.container)),
                rootView.findViewById(R.id.list), rootView.findViewById(R.id.refresh));
    }
}
