package io.mbody360.tracker.track.views;

import java.util.List;

import io.mbody360.tracker.track.models.TrackDay;

/** The Track tab: one page per plan day. */
public interface TrackView {

    /** currentIndex: the page of today (or the nearest plan day). */
    void showDays(List<TrackDay> days, int currentIndex);

    void resyncNeeded();
}
