/*
 * Binds the views of layout activity_forgot_password: inflate builds the view tree and hands it to
 * bind, which casts the root to ConstraintLayout and finds the list by id.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_forgot_password, in the shape the view binding generator writes.
 */
public final class ActivityForgotPasswordBinding {

    private final ConstraintLayout rootView;
    public final ConstraintLayout forgotPasswordContainer;
    public final EpoxyRecyclerView list;

    private ActivityForgotPasswordBinding(ConstraintLayout rootView, EpoxyRecyclerView list) {
        this.rootView = rootView;
        // forgotPasswordContainer is not looked up; it is the root itself, so it and getRoot()
        // return the same view.
        this.forgotPasswordContainer = rootView;
        this.list = list;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityForgotPasswordBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        return bind(inflater.inflate(R.layout.activity_forgot_password, null, false));
    }

    public static ActivityForgotPasswordBinding bind(View rootView) {
        return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.list));
    }
}
