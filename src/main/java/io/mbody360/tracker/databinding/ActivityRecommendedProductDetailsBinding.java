/*
 * Binds layout activity_recommended_product_details: bind casts the root to LinearLayout and finds
 * the content TextView by id, and inflate inflates the layout unattached before calling bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_recommended_product_details, in the shape the view binding generator writes.
 */
public final class ActivityRecommendedProductDetailsBinding {

    private final LinearLayout rootView;
    public final TextView content;

    private ActivityRecommendedProductDetailsBinding(LinearLayout rootView, TextView content) {
        this.rootView = rootView;
        this.content = content;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRecommendedProductDetailsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_recommended_product_details, null, false));
    }

    public static ActivityRecommendedProductDetailsBinding bind(View rootView) {
        // The content view must be a TextView or a subclass, since its type comes from the
        // constructor parameter; with no such id the field stays null.
        return new ActivityRecommendedProductDetailsBinding((LinearLayout) rootView, rootView.findViewById(R.id.content));
    }
}
