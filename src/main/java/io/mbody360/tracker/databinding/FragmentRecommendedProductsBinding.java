/*
 * Binds a fragment layout with a FrameLayout root around one RecyclerView, created by inflate and
 * resolved by bind.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.R;

/**
 * View binding of layout fragment_recommended_products, in the shape the view binding generator writes.
 */
public final class FragmentRecommendedProductsBinding {

    private final FrameLayout rootView;
    public final RecyclerView list;

    private FragmentRecommendedProductsBinding(FrameLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentRecommendedProductsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recommended_products, parent, false);
        // From a fragment's onCreateView attachToParent must be false, because the fragment
        // manager adds the returned view itself and a second add throws IllegalStateException,
        // since the view already has a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRecommendedProductsBinding bind(View rootView) {
        return new FragmentRecommendedProductsBinding((FrameLayout) rootView, rootView.findViewById(R.id.list));
    }
}
