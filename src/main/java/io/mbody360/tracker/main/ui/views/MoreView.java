/*
 * Shows or hides the user's documents, chosen by one flag.
 */
package io.mbody360.tracker.main.ui.views;

public interface MoreView {

    void showUserDocuments(boolean show);
}
