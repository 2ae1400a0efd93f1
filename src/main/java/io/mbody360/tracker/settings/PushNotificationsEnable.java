package io.mbody360.tracker.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Whether push notifications are on (pref push_notifications_enabled). */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PushNotificationsEnable {
}
