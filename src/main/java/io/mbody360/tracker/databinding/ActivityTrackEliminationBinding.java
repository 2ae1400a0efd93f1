/*
 * Wraps the elimination tracking layout, a LinearLayout root with one RecyclerView, found by bind
 * after inflate creates the views without a parent.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_track_elimination, in the shape the view binding generator writes.
 */
public final class ActivityTrackEliminationBinding {

    private final LinearLayout rootView;
    public final RecyclerView list;

    private ActivityTrackEliminationBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTrackEliminationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_track_elimination, null, false));
    }

    public static ActivityTrackEliminationBinding bind(View rootView) {
        // findViewById returns null when the id is absent, so list can be null even though the
        // root cast succeeds; a root that is not a LinearLayout throws ClassCastException here
        // instead.
        return new ActivityTrackEliminationBinding((LinearLayout) rootView, rootView.findViewById(R.id.list));
    }
}
