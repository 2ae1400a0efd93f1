/*
 * Wraps the loading_container layout: a FrameLayout root and the inner LinearLayout named
 * loadingContainer. It has only bind, which ActivityVideosBinding calls with the view it found
 * under R.id.container.
 */
package io.mbody360.tracker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.mbody360.tracker.R;

/**
 * View binding of layout loading_container, in the shape the view binding generator writes.
 */
public final class LoadingContainerBinding {

    private final FrameLayout rootView;
    public final LinearLayout loadingContainer;

    private LoadingContainerBinding(FrameLayout rootView, LinearLayout loadingContainer) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoadingContainerBinding bind(View rootView) {
        // A null rootView passes the cast but throws NullPointerException at findViewById.
        return new LoadingContainerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.loading_container));
    }
}
