/*
 * Feeds a two-page pager: position 0 gets a new recommended-products fragment and position 1 a
 * MyProductsFragment, each titled from string resources. instantiateItem remembers the
 * MyProductsFragment the pager actually uses, and reloadProducts asks that fragment to reload.
 * Until that page exists, reloadProducts does nothing.
 */
package io.mbody360.tracker.track.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.mbody360.tracker.R;
import io.mbody360.tracker.track.fragments.MyProductsFragment;
import io.mbody360.tracker.track.fragments.RecommendedProductsFragment;

/** The products screen's two tabs: recommended products, then the client's own products. */
public class MedicationProductsAdapter extends FragmentPagerAdapter {

    private final Context context;
    private MyProductsFragment myProducts;

    public MedicationProductsAdapter(Context context, FragmentManager fm) {
        // With this behaviour only the shown page's fragment reaches the resumed state; the other
        // page stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? RecommendedProductsFragment.newInstance() : new MyProductsFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The super call may return a fragment the FragmentManager restored instead of one from
        // getItem, so the reference is taken here and not in getItem.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof MyProductsFragment) {
            myProducts = (MyProductsFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.recommended_products : R.string.my_products);
    }

    /** Reloads the client's products after a change. */
    public void reloadProducts() {
        if (myProducts != null) {
            myProducts.reload();
        }
    }
}
