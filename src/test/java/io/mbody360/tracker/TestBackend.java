package io.mbody360.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the back end's stand-in in-process for the tests, always on the same localhost port (the
 * app reads its base URL once), started afresh from its data file for each test.
 */
public final class TestBackend {

    private static final Path DATA = Paths.get("stubs/server/data.json");
    private static int port;
    private static StubServer server;

    private TestBackend() {
    }

    public static StubServer restart() throws Exception {
        stop();
        // FileProvider keeps its roots in a static cache, which would point into an earlier test's
        // application directories; the snackbar queue is a static singleton that would still hold
        // an earlier test's snackbar, keeping the next one from showing.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server = StubServer.start(port, DATA);
        if (port == 0) {
            port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/?$", "$1"));
            System.setProperty("mbody.api.url", server.baseUrl());
        }
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, or fails after thirty seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
