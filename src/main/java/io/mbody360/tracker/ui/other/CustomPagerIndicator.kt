/*
 * Places a previous button, a PagerIndicator and a next button in one row. setup links the buttons
 * to the caller's callbacks and hides each button when the pager is at that end of the pages.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import io.mbody360.tracker.R

/**
 * Previous / next buttons around a page indicator for the onboarding pager.
 */
class CustomPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val previous = Button(context).apply { setText(R.string.previous) }
    private val indicator = PagerIndicator(context)
    private val next = Button(context).apply { setText(R.string.next) }

    init {
        orientation = HORIZONTAL
        addView(previous)
        // Width 0 and weight 1 give the indicator whatever room the two buttons leave.
        addView(indicator, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(next)
    }

    fun setup(pager: ViewPager, onNext: () -> Unit, onPrev: () -> Unit) {
        indicator.setPager(pager)
        next.setOnClickListener { onNext() }
        previous.setOnClickListener { onPrev() }
        // With 3 pages, item 0 hides previous and item 2 hides next. With no adapter the count is
        // 0, so next is hidden.
        val update = {
            previous.visibility = if (pager.currentItem > 0) View.VISIBLE else View.INVISIBLE
            next.visibility = if (pager.currentItem < (pager.adapter?.count ?: 0) - 1) View.VISIBLE else View.INVISIBLE
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        pager.addOnAdapterChangeListener { _, _, _ -> update() }
        // Runs once right away; each further setup call adds more listeners.
        update()
    }
}
