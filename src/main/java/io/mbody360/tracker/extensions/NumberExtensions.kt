package io.mbody360.tracker.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/** A number as typed, with a decimal comma read as a point ("1,5" -> "1.5"). */
fun String.normalizeNumber(): String = trim().replace(',', '.')

/** Rounded half-up to this many decimals (1.005.round(2) = 1.01). */
fun Double.round(decimals: Int): Double = BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()
