/*
 * Binds the views of layout activity_medication_products: bind casts the root to LinearLayout and
 * finds the tabs TabLayout and the pager ViewPager by id, while inflate only inflates the layout
 * and delegates to bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_medication_products, in the shape the view binding generator writes.
 */
public final class ActivityMedicationProductsBinding {

    private final LinearLayout rootView;
    public final TabLayout tabs;
    public final ViewPager pager;

    private ActivityMedicationProductsBinding(LinearLayout rootView, TabLayout tabs, ViewPager pager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.pager = pager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMedicationProductsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_medication_products, null, false));
    }

    public static ActivityMedicationProductsBinding bind(View rootView) {
        // Arguments follow the constructor's order, tabs before pager. A root of any other type
        // throws ClassCastException, and a missing id leaves its field null.
        return new ActivityMedicationProductsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tabs), rootView.findViewById(R.id.pager));
    }
}
