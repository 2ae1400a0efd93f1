/*
 * Shows loading, the practitioner's avatar and name, and an incoming call.
 */
package io.mbody360.tracker.main.ui.views;

import android.net.Uri;

public interface VideoChatView {

    void loading();

    void setPractitionerAvatar(Uri avatar);

    void setPractitionerDisplayName(String name);

    void showIncomingCall();
}
