package io.mbody360.tracker.utils

import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper

/**
 * A stored (neutral) value, given as text, shown in the user's unit for its input type (empty when
 * the text is not a number).
 */
fun getValue(units: EMBUnitSystem, inputHelper: InputHelper, neutralText: String, inputType: Int): String {
    val neutral = neutralText.toFloatOrNull() ?: return ""
    val type = units.getTypeUnit(inputType).type
    return inputHelper.formattedValue(type, inputHelper.getUserValueForInputType(type, neutral))
}

