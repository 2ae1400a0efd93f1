/*
 * Reserves the divider's height below every row and draws the divider in that gap under each
 * attached child except the last.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Draws the given drawable as a line under each row but the last. */
class DividerItemDecoration(context: Context, @DrawableRes drawable: Int) : RecyclerView.ItemDecoration() {

    /**
     * The !! makes construction fail at once if the drawable resource cannot be loaded.
     */
    private val divider = ContextCompat.getDrawable(context, drawable)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The loop stops one short of childCount: with 5 children on screen, 4 dividers are drawn,
        // although all 5 got the offset.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
