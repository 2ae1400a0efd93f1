package io.mbody360.tracker.more.ui.presenter

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.ui.formatters.HtmlFormatter

/** Presenter of one supplement's page (SupplementActivity). */
class SupplementPresenter(private val userModel: UserModel, private val formatter: HtmlFormatter)
