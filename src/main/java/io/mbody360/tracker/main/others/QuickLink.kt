package io.mbody360.tracker.main.others

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One link of the quick-link drawer. quickPosition orders the links; isRunning marks a link whose
 * activity is on (the fasting timer) and isOpened the one the drawer was opened for.
 */
class QuickLink(
    @StringRes val titleResource: Int,
    val isRunning: Boolean,
    val type: QuickLinkType,
    @DrawableRes val imageResource: Int,
    val quickPosition: Int,
    isOpened: Boolean
) {
    var isExpanded: Boolean = isOpened

    val id: Long get() = quickPosition.toLong()
    val icon: Int get() = imageResource
    val name: Int get() = titleResource

    /** The link the drawer was opened for stays open. */
    val disableClick: Boolean = isOpened
}
