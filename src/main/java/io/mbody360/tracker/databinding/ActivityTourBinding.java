/*
 * Holds typed references to the tour screen's root LinearLayout, its PagerIndicator and its
 * ViewPager. Each one is found once in bind, so callers avoid repeated findViewById calls. inflate
 * builds the layout with no parent and passes the new root to bind, so the caller still has to
 * attach getRoot() itself, for example through setContentView.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.PagerIndicator;

/**
 * View binding of layout activity_tour, in the shape the view binding generator writes.
 */
public final class ActivityTourBinding {

    private final LinearLayout rootView;
    public final PagerIndicator indicator;
    public final ViewPager pager;

    private ActivityTourBinding(LinearLayout rootView, PagerIndicator indicator, ViewPager pager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTourBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_tour, null, false));
    }

    public static ActivityTourBinding bind(View rootView) {
        return new ActivityTourBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.indicator), rootView.findViewById(R.id.pager));
    }
}
