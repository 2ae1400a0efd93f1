/*
 * Groups a condition category's values together with an expanded flag that callers can toggle.
 */
package io.mbody360.tracker.track.models

import io.mbody360.tracker.model.EMBConditionCategory

class ConditionHolder(
    val category: EMBConditionCategory,
    var isExpanded: Boolean,
    val list: List<ConditionValue>

) {
    fun setIsExpanded(isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

}
