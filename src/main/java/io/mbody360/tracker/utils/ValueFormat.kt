package io.mbody360.tracker.utils

import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper
import java.util.Locale

/**
 * A stored (neutral) value given as text, in the user's unit and written for display: whole
 * numbers without decimals, others with up to two. Text that is no number gives "".
 */
@Suppress("UNUSED_PARAMETER")
fun getValue(unitSystem: EMBUnitSystem, inputHelper: InputHelper, value: String, inputType: Int): String {
    val neutral = value.trim().toFloatOrNull() ?: return ""
    val user = inputHelper.getUserValueForInputType(EMBInputType.fromNumber(inputType), neutral)
    return if (user == Math.round(user).toFloat()) Math.round(user).toString()
    else String.format(Locale.US, "%.2f", user).trimEnd('0').trimEnd('.')
}
