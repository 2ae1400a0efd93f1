package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that always shows the over-scroll glow, even when its content fits the screen.
 */
class OverScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        overScrollMode = OVER_SCROLL_ALWAYS
    }
}
