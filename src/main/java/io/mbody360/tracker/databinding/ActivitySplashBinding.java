/*
 * Binds the views of layout activity_splash: bind casts the root to ConstraintLayout and finds the
 * image, loading bar, logo and text by id, and inflate inflates the layout unattached and passes
 * it to bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_splash, in the shape the view binding generator writes.
 */
public final class ActivitySplashBinding {

    private final ConstraintLayout rootView;
    public final ImageView image;
    public final ProgressBar loading;
    public final ImageView logo;
    public final ConstraintLayout root;
    public final TextView text;

    private ActivitySplashBinding(ConstraintLayout rootView, ImageView image, ProgressBar loading,
                                  ImageView logo, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.loading = loading;
        this.logo = logo;
        // root is not looked up by id but set to the same ConstraintLayout as rootView, so root
        // and getRoot() are one view.
        this.root = rootView;
        this.text = text;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public static ActivitySplashBinding bind(View rootView) {
        // image and logo are both ImageViews, so swapping their ids in this call would still
        // compile but bind the wrong views.
        return new ActivitySplashBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.image), rootView.findViewById(R.id.loading),
                rootView.findViewById(R.id.logo), rootView.findViewById(R.id.text));
    }
}
