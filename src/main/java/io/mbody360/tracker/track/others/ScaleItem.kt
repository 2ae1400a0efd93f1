package io.mbody360.tracker.track.others

/** One step of a scale (the sleep quality scale): the value stored and the name shown. */
class ScaleItem(val value: Int, val name: String)
