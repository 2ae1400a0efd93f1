package io.mbody360.tracker.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The push token of this device, as registered with the back end (pref device_token). */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceToken {
}
