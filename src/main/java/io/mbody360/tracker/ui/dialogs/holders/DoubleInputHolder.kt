package io.mbody360.tracker.ui.dialogs.holders

/**
 * What a two-value dialog input shows: the labels, the values (in the user's unit), how many
 * decimals each value is written with, each value's allowed range and the unit.
 */
data class DoubleInputHolder(
    val firstLabel: String,
    val secondLabel: String,
    val firstValue: Float,
    val secondValue: Float,
    val firstDecimals: Int,
    val secondDecimals: Int,
    val firstRange: Pair<Float, Float>,
    val secondRange: Pair<Float, Float>,
    val unit: String
)
