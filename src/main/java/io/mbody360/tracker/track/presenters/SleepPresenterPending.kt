package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper

/**
 * Stand-in so TrackModule compiles until the sleep issue brings in the first-commit SleepPresenter.java
 * (build-excludes.txt): delete this file when removing that one from the list.
 */
@Suppress("UNUSED_PARAMETER")
class SleepPresenter(dayNumber: Int, model: TrackModel, unitSystem: EMBUnitSystem, inputHelper: InputHelper)
