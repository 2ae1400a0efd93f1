package io.mbody360.tracker.fitbit

import dagger.Module

/**
 * Installed by the profile's component. FitbitModel and FitbitSDK are constructor-injected from the
 * app graph's preferences and UserModel, so the main and track screens reach them as well; this
 * module adds no binding of its own.
 */
@Module
class FitbitModule
