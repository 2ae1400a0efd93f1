package io.mbody360.tracker.track.presenters

import android.content.SharedPreferences
import io.mbody360.tracker.api.TrackModel

/**
 * Stand-in so TrackModule compiles until the body screens issue brings in the first-commit CustomBloodPressurePresenter.kt
 * (build-excludes.txt): delete this file when removing that one from the list.
 */
@Suppress("UNUSED_PARAMETER")
class CustomBloodPressurePresenter(dayNumber: Int, model: TrackModel, sharedPreferences: SharedPreferences)
