package io.mbody360.tracker.more.ui.presenter

import io.mbody360.tracker.api.UserModel

/**
 * Presenter of the supplements list (SupplementsActivity). Only the constructor MainModule calls
 * is written: the screen itself is not written yet.
 */
class SupplementsPresenter(private val userModel: UserModel)
