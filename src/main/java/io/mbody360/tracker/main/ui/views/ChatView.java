/*
 * Receives the practitioner's name and the chat messages to display.
 */
package io.mbody360.tracker.main.ui.views;

import java.util.List;

import io.mbody360.tracker.model.EMBChatMessage;

public interface ChatView {

    void setPractitionerName(String name);

    void showMessages(List<EMBChatMessage> messages);
}
