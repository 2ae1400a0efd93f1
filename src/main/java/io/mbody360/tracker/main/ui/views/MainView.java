package io.mbody360.tracker.main.ui.views;

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBTrack;

/**
 * The main screen: its tabs (track or countdown, plan, more), the chat and its badge.
 */
public interface MainView {

    void logout();

    void createFragments(boolean started);

    void askForPushNotifications();

    void showChat();

    void showPlan();

    void showTrack();

    void showCountdown();

    void showMore();

    void importFromGoogleFit(EMBTrack track);

    void setupReminders(TrackWithClientAndPlan tcp);

    void setShowBadge();

    void setUnreadMessages(int count);

    void downloadAssets();

    void showECommerce(String url, String unavailableSupplements);
}
