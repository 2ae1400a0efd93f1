package io.mbody360.tracker.ui.dialogs.controllers

import com.airbnb.epoxy.EpoxyController
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.ui.other.InputHelper

/** Epoxy controller of a dialog's content; values are shown in the given unit system. */
abstract class CustomDialogController(val unitSystem: EMBUnitSystem, val inputHelper: InputHelper) : EpoxyController()
