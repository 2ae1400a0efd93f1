package io.mbody360.tracker.ui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be locked, and that tells its listener while the user holds it, so a pager
 * around it (the Track tab's days) can stay still meanwhile.
 */
public class LockableViewPager extends ViewPager {

    public interface PagerListener {
        void onPagerTouched(boolean touching);
    }

    private PagerListener listener;
    private boolean pagingEnabled = true;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        notifyTouch(ev);
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        notifyTouch(ev);
        return pagingEnabled && super.onTouchEvent(ev);
    }

    private void notifyTouch(MotionEvent ev) {
        if (listener == null) {
            return;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onPagerTouched(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onPagerTouched(false);
        }
    }

    public void scrollToNextPage() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    public void scrollToPrevPage() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    /** On the last page or the one before it: after a step forward there is nothing further. */
    public boolean isLastButOne() {
        PagerAdapter adapter = getAdapter();
        return adapter == null || getCurrentItem() >= adapter.getCount() - 2;
    }

    public boolean isFirstOne() {
        return getCurrentItem() == 0;
    }
}
