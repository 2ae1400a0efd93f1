package io.mbody360.tracker.track.models;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/** What one category button of a day shows: its title, its icon and whether the day has entries. */
public class TrackItem {
    @StringRes
    public final int title;
    public final boolean hasEntries;
    @DrawableRes
    public final int icon;

    public TrackItem(@StringRes int title, boolean hasEntries, @DrawableRes int icon) {
        this.title = title;
        this.hasEntries = hasEntries;
        this.icon = icon;
    }
}
