/*
 * Has the same shape as the loading container binding but serves track_loading_container, whose
 * inner loadingContainer is a RelativeLayout inside a FrameLayout root. ActivityTrackBodyBinding
 * builds it through bind.
 */
package io.mbody360.tracker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import io.mbody360.tracker.R;

/**
 * View binding of layout track_loading_container, in the shape the view binding generator writes.
 */
public final class TrackLoadingContainerBinding {

    private final FrameLayout rootView;
    public final RelativeLayout loadingContainer;

    private TrackLoadingContainerBinding(FrameLayout rootView, RelativeLayout loadingContainer) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TrackLoadingContainerBinding bind(View rootView) {
        // If the inner view is not a RelativeLayout in the layout, the inferred cast throws
        // ClassCastException when the constructor argument is formed.
        return new TrackLoadingContainerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.loading_container));
    }
}
