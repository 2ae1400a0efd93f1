package io.mbody360.tracker.track.presenters

import com.f2prateek.rx.preferences.RxSharedPreferences
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.fitbit.FitbitModel
import io.mbody360.tracker.fitbit.FitbitSDK

/**
 * Stand-in so TrackModule compiles until the movement issue writes MovementPresenter: replace this file with it.
 */
@Suppress("UNUSED_PARAMETER")
class MovementPresenter(dayNumber: Int, model: TrackModel, sharedPreferences: RxSharedPreferences, userModel: UserModel, fitbitModel: FitbitModel, sdk: FitbitSDK)
