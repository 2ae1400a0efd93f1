package io.mbody360.tracker.main.ui.views;

import android.net.Uri;

/** The countdown shown in place of the Track tab until the track's first day. */
public interface CountDownView {

    void showCountDown(int daysLeft, String startDate);

    void setPractitioner(String displayName, Uri photo);
}
