package io.mbody360.tracker.ui.extensions

import android.view.View
import androidx.annotation.StringRes

/**
 * A string resource read through the view's context.
 */
fun View.getString(@StringRes id: Int): String = context.getString(id)

/**
 * Shows the checked drawable while the button is checked and the unchecked one otherwise.
 */
fun android.widget.CompoundButton.setButtonDrawable(@androidx.annotation.DrawableRes checked: Int, @androidx.annotation.DrawableRes unchecked: Int) {
    buttonDrawable = android.graphics.drawable.StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), androidx.core.content.ContextCompat.getDrawable(context, checked))
        addState(intArrayOf(), androidx.core.content.ContextCompat.getDrawable(context, unchecked))
    }
}
