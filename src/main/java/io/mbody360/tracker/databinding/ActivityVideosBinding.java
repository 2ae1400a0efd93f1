/*
 * Binds the videos screen: a LinearLayout root, a RecyclerView, a TextView for the empty case and
 * a nested LoadingContainerBinding, all resolved once in bind. inflate returns a parentless root
 * that the caller attaches itself.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_videos, in the shape the view binding generator writes.
 */
public final class ActivityVideosBinding {

    private final LinearLayout rootView;
    public final LoadingContainerBinding container;
    public final TextView emptyList;
    public final RecyclerView list;

    private ActivityVideosBinding(LinearLayout rootView, LoadingContainerBinding container,
                                  TextView emptyList, RecyclerView list) {
        this.rootView = rootView;
        this.container = container;
        this.emptyList = emptyList;
        this.list = list;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideosBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_videos, null, false));
    }

    public static ActivityVideosBinding bind(View rootView) {
        // All three lookups search the whole tree under the root, so an id used both here and
        // inside the loading container resolves to the first match in depth-first order.
        return new ActivityVideosBinding((LinearLayout) rootView,
                LoadingContainerBinding.bind(rootView.findViewById(R.id.container)),
                rootView.findViewById(R.id.empty_list), rootView.findViewById(R.id.list));
    }
}
