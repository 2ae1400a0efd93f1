package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A row that takes its background's activated colour while it holds a value. Its background is
 * its own (mutated), so a row's alpha leaves the other rows' alone.
 */
class ColouredConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        background?.mutate()
    }

    fun setHasValue(hasValue: Boolean) {
        isActivated = hasValue
    }
}
