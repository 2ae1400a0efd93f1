/*
 * Gives the body tracking screen typed access to its root LinearLayout, its RecyclerView and a
 * nested binding for the loading container, all resolved in the single bind call that inflate also
 * goes through.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_track_body, in the shape the view binding generator writes.
 */
public final class ActivityTrackBodyBinding {

    private final LinearLayout rootView;
    public final TrackLoadingContainerBinding container;
    public final RecyclerView list;

    private ActivityTrackBodyBinding(LinearLayout rootView, TrackLoadingContainerBinding container, RecyclerView list) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTrackBodyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_track_body, null, false));
    }

    public static ActivityTrackBodyBinding bind(View rootView) {
        // The container view is handed to TrackLoadingContainerBinding.bind, which casts it to
        // FrameLayout; if R.id.container is absent, that call receives null and throws
        // NullPointerException at its own findViewById.
        return new ActivityTrackBodyBinding((LinearLayout) rootView,
                TrackLoadingContainerBinding.bind(rootView.findViewById(R.id.container)),
                rootView.findViewById(R.id.list));
    }
}
