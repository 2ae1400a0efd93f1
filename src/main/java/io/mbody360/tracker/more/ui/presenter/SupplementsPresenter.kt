package io.mbody360.tracker.more.ui.presenter

import io.mbody360.tracker.api.UserModel

/** Presenter of the supplements list (SupplementsActivity). */
class SupplementsPresenter(private val userModel: UserModel)
