package io.mbody360.tracker;

/**
 * Stand-in for the LeakCanary leak watcher, a debugging tool that does not run under the
 * Robolectric host: watch() accepts the object and does nothing with it.
 */
public class LeakCanaryProxy {

    public void watch(Object watchedReference) {
    }
}
