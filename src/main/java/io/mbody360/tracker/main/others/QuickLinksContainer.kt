package io.mbody360.tracker.main.others

/** The drawer's links, in the order shown. */
class QuickLinksContainer(val quickLinks: List<QuickLink>)
