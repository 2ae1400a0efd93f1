/*
 * Pages through a fixed list of image resource IDs in a ViewPager. The adapter builds one centred
 * ImageView per page when the pager asks for it and removes it when that page is discarded. The
 * view itself serves as the page's key.
 */
package io.mbody360.tracker.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class TourAdapter extends PagerAdapter {
    /**
     * Drawable resource IDs, one per page, in order. The list is kept by reference, not copied.
     */
    private List<Integer> pages;

    public TourAdapter(List<Integer> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(pages.get(position));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each page gets its own LayoutParams: the pager keeps a page's position in them.
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
