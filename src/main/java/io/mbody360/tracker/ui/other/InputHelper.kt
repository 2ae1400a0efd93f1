package io.mbody360.tracker.ui.other

import io.mbody360.tracker.model.EMBInputType
import java.util.Locale
import javax.inject.Inject

/**
 * Converts tracked values between the unit they are stored in (neutral) and the unit shown, and
 * formats them. The input types the app knows (kcal, steps, floors, minutes, hours, counts,
 * mmHg) are shown in the unit they are stored in.
 */
class InputHelper @Inject constructor() {

    fun getNeutralValueForInputType(type: EMBInputType, value: Float): Float = value

    fun getUserValueForInputType(type: EMBInputType, value: Float): Float = value

    /** Hours keep up to two decimals; every other type is a whole number. */
    fun formattedValue(type: EMBInputType, value: Float): String =
        if (type == EMBInputType.EMBInputTypeHours) {
            String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')
        } else {
            Math.round(value).toString()
        }
}
