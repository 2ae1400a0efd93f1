package io.mbody360.tracker.track;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

/** For the category screens' tests (other packages): today's page of the Track tab, as TrackTestSupport hosts it. */
public final class TrackCategories {

    private TrackCategories() {
    }

    /** Taps a category button on today's (day 3) page; returns the intent it starts for result. */
    public static Intent open(int buttonId) {
        io.mbody360.tracker.main.ui.activities.MainActivity host = TrackTestSupport.openTrackTab();
        TrackTestSupport.page(host, 3).getView().findViewById(buttonId).performClick();
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }
}
