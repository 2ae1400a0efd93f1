/*
 * Pairs a condition with its day entry, plus isFirst and isLast flags that callers can change
 * after construction.
 */
package io.mbody360.tracker.track.models

import io.mbody360.tracker.model.EMBCondition
import io.mbody360.tracker.model.EMBConditionDayEntry

class ConditionValue(
    val condition: EMBCondition,
    val entry: EMBConditionDayEntry,
    var isFirst: Boolean,
    var isLast : Boolean
) {
    fun setIsFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }

    fun setIsLast(isLast: Boolean) {
        this.isLast = isLast
    }
}
