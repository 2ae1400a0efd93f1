/*
 * Binds the views of layout activity_goals: inflate creates the tree, and bind casts its root to
 * LinearLayout and finds the list, the no_documents_group Group and the progress bar by id,
 * storing each in a final field.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_goals, in the shape the view binding generator writes.
 */
public final class ActivityGoalsBinding {

    private final LinearLayout rootView;
    public final RecyclerView list;
    public final Group noDocumentsGroup;
    public final ProgressBar progress;

    private ActivityGoalsBinding(LinearLayout rootView, RecyclerView list, Group noDocumentsGroup,
                                     ProgressBar progress) {
        this.rootView = rootView;
        this.list = list;
        this.noDocumentsGroup = noDocumentsGroup;
        this.progress = progress;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGoalsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_goals, null, false));
    }

    public static ActivityGoalsBinding bind(View rootView) {
        // findViewById takes each view type from the constructor parameter, so a view of another
        // type under one of these ids throws ClassCastException here, and an absent id leaves the
        // field null.
        return new ActivityGoalsBinding((LinearLayout) rootView, rootView.findViewById(R.id.list),
                rootView.findViewById(R.id.no_documents_group), rootView.findViewById(R.id.progress));
    }
}
