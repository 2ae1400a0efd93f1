/*
 * Only keeps the day number, track model, URL creator and preferences it is constructed with; the
 * fields are final and package-private, and no method acts on them.
 */
package io.mbody360.tracker.track.presenters;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.network.UrlCreator;

/**
 * Built by TrackModule for EndTrackDayFragment; nothing in the app shows that fragment.
 */
public class EndTrackDayPresenter {
    final int dayNumber;
    final TrackModel model;
    final UrlCreator urlCreator;
    final RxSharedPreferences preferences;

    public EndTrackDayPresenter(int dayNumber, TrackModel model, UrlCreator urlCreator, RxSharedPreferences preferences) {
        this.dayNumber = dayNumber;
        this.model = model;
        this.urlCreator = urlCreator;
        this.preferences = preferences;
    }
}
