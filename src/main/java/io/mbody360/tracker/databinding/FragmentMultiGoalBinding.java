/*
 * Binds a fragment layout whose FrameLayout root holds one MultiGoalProgressBar. inflate
 * optionally adds the new root to the given parent and then resolves the field through bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.MultiGoalProgressBar;

/**
 * View binding of layout fragment_multi_goal, in the shape the view binding generator writes.
 */
public final class FragmentMultiGoalBinding {

    private final FrameLayout rootView;
    public final MultiGoalProgressBar circularGoals;

    private FragmentMultiGoalBinding(FrameLayout rootView, MultiGoalProgressBar circularGoals) {
        this.rootView = rootView;
        this.circularGoals = circularGoals;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMultiGoalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams suited to that parent
        // without adding the view; the add happens only on request, and then a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_multi_goal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMultiGoalBinding bind(View rootView) {
        return new FragmentMultiGoalBinding((FrameLayout) rootView, rootView.findViewById(R.id.circular_goals));
    }
}
