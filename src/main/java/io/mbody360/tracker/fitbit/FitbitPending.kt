package io.mbody360.tracker.fitbit

/*
 * Stand-ins so TrackModule (MovementPresenter's provider) compiles until the profile issue writes
 * FitbitModel and FitbitSDK: replace this file with them.
 */
class FitbitModel

class FitbitSDK
