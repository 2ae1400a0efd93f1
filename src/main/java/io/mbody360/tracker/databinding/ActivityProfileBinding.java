/*
 * Binds the single list view of layout activity_profile: inflate inflates the layout with no
 * parent and passes it to bind, which casts the root to LinearLayout and finds the
 * EpoxyRecyclerView by id.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_profile, in the shape the view binding generator writes.
 */
public final class ActivityProfileBinding {

    private final LinearLayout rootView;
    public final EpoxyRecyclerView list;

    private ActivityProfileBinding(LinearLayout rootView, EpoxyRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_profile, null, false));
    }

    public static ActivityProfileBinding bind(View rootView) {
        // A root that is not a LinearLayout throws ClassCastException; an absent list id leaves
        // list null.
        return new ActivityProfileBinding((LinearLayout) rootView, rootView.findViewById(R.id.list));
    }
}
