package io.mbody360.tracker.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Qualifies the preference that holds the push-notification device token (key device_token). */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceToken {
}
