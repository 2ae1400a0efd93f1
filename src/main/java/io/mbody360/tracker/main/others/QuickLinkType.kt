package io.mbody360.tracker.main.others

/** The quick-link drawer's contents: water, fasting, or every link the day tracks. */
enum class QuickLinkType {
    WATER, FASTING, ALL
}
