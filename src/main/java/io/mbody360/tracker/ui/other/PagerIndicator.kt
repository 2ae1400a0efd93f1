/*
 * Writes "current / total" with a 1-based current page, and rewrites it on every page selection
 * and adapter change.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * Shows the pager's position as "page / pages", following page and adapter changes.
 */
class PagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    fun setPager(pager: ViewPager) {
        // Page 0 of 4 shows "1 / 4"; with no adapter the total is 0, giving "1 / 0".
        val update = { text = "${pager.currentItem + 1} / ${pager.adapter?.count ?: 0}" }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        pager.addOnAdapterChangeListener { _, _, _ -> update() }
        update()
    }
}
