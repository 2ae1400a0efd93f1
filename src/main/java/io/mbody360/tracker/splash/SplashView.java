/*
 * Callbacks telling the splash screen where to go next or how to fail.
 */
package io.mbody360.tracker.splash;

public interface SplashView {

    void showNextScreen(String message);

    void showMainScreen();

    void deleteDataAndRestart();

    void showPlanSelection();

    void showConnectionError();
}
