package io.mbody360.tracker.track.fragments

import io.mbody360.tracker.ui.fragments.BaseFragment

/**
 * The Track tab: one page per plan day.
 */
class TrackFragment : BaseFragment() {

    fun refreshDays() {
    }
}
