package io.mbody360.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app from its launcher under Robolectric, with the back end's stand-in
 * running in-process, and prints each screen it reaches (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppExample {

    @Test
    public void start() throws Exception {
        TestBackend.restart();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("io.mbody360.tracker");
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        System.out.println("Reached: " + shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        TestBackend.stop();
    }
}
