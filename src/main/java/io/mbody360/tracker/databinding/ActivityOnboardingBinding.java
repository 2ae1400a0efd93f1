/*
 * Binds the views of layout activity_onboarding: bind casts the root to LinearLayout and finds the
 * ViewPager and the CustomPagerIndicator by id, and inflate inflates the layout without a parent
 * and hands the result to bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.CustomPagerIndicator;

/**
 * View binding of layout activity_onboarding, in the shape the view binding generator writes.
 */
public final class ActivityOnboardingBinding {

    private final LinearLayout rootView;
    public final ViewPager pager;
    public final CustomPagerIndicator pagerIndicator;

    private ActivityOnboardingBinding(LinearLayout rootView, ViewPager pager,
                                      CustomPagerIndicator pagerIndicator) {
        this.rootView = rootView;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    public static ActivityOnboardingBinding bind(View rootView) {
        // The pager_indicator view must be a CustomPagerIndicator in the layout, since
        // findViewById takes that type from the constructor parameter and the cast fails
        // otherwise.
        return new ActivityOnboardingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.pager), rootView.findViewById(R.id.pager_indicator));
    }
}
