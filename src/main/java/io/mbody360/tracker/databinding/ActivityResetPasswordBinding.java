/*
 * Binds layout activity_reset_password: bind casts the root to ConstraintLayout and finds the
 * list, an OverScrollRecyclerView, by id, and inflate inflates the layout without a parent and
 * passes it to bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.OverScrollRecyclerView;

/**
 * View binding of layout activity_reset_password, in the shape the view binding generator writes.
 */
public final class ActivityResetPasswordBinding {

    private final ConstraintLayout rootView;
    public final OverScrollRecyclerView list;
    public final ConstraintLayout resetPasswordContainer;

    private ActivityResetPasswordBinding(ConstraintLayout rootView, OverScrollRecyclerView list) {
        this.rootView = rootView;
        this.list = list;
        // resetPasswordContainer is set to the root rather than looked up, so it and getRoot()
        // return one object.
        this.resetPasswordContainer = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_reset_password, null, false));
    }

    public static ActivityResetPasswordBinding bind(View rootView) {
        return new ActivityResetPasswordBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.list));
    }
}
