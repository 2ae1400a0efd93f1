package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;

/**
 * Built by TrackModule for DayInfoFragment; nothing in the app shows that fragment.
 */
public class DayInfoPresenter {
    final int dayNumber;
    final TrackModel model;

    public DayInfoPresenter(int dayNumber, TrackModel model) {
        this.dayNumber = dayNumber;
        this.model = model;
    }
}
