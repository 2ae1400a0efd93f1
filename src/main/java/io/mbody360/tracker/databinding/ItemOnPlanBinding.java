/*
 * Binds one on-plan row: a ColouredConstraintLayout root with a name TextView, an info ImageButton
 * and a CheckBox. Only bind is offered, so the caller inflates item_on_plan and passes its root
 * in.
 */
package io.mbody360.tracker.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.ColouredConstraintLayout;

/**
 * View binding of layout item_on_plan, in the shape the view binding generator writes.
 */
public final class ItemOnPlanBinding {

    private final ColouredConstraintLayout rootView;
    public final TextView name;
    public final ImageButton info;
    public final CheckBox checkbox;

    private ItemOnPlanBinding(ColouredConstraintLayout rootView, TextView name, ImageButton info, CheckBox checkbox) {
        this.rootView = rootView;
        this.name = name;
        this.info = info;
        this.checkbox = checkbox;
    }

    public ColouredConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemOnPlanBinding bind(View rootView) {
        // The root cast fixes item_on_plan's root type to ColouredConstraintLayout, and any other
        // root fails here with ClassCastException.
        return new ItemOnPlanBinding((ColouredConstraintLayout) rootView, rootView.findViewById(R.id.name),
                rootView.findViewById(R.id.info), rootView.findViewById(R.id.checkbox));
    }
}
