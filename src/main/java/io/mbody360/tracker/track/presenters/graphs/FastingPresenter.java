package io.mbody360.tracker.track.presenters.graphs;

import io.mbody360.tracker.api.TrackModel;

/**
 * Built by TrackModule for a day; nothing in the app shows it.
 */
public class FastingPresenter {
    final int dayNumber;
    final TrackModel model;

    public FastingPresenter(int dayNumber, TrackModel model) {
        this.dayNumber = dayNumber;
        this.model = model;
    }
}
