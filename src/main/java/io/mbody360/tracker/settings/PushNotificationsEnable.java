package io.mbody360.tracker.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Qualifies the preference that says whether push notifications are on (key push_notifications_enabled). */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PushNotificationsEnable {
}
