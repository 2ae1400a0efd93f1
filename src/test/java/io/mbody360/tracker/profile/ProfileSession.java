package io.mbody360.tracker.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.splash.SplashActivity;
import stubserver.StubServer;

/**
 * Ann logged in with track tr1 chosen (running since two days ago, so today is its day 3), as
 * login and plan selection leave it, and the profile screen opened on it.
 */
final class ProfileSession {

    static final long DAY = 86_400_000L;
    static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final StubServer server;
    final UserModel user;

    ProfileSession(StubServer server) {
        this.server = server;
        System.setProperty("fitbit.auth.url", server.baseUrl());
        System.setProperty("fitbit.api.url", server.baseUrl());
        System.setProperty("googlefit.api.url", server.baseUrl() + "fitness/v1/");
        System.setProperty("googlefit.client.id", "mbody360-test.apps.googleusercontent.com");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(new Date(System.currentTimeMillis() - 2 * DAY)));
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(new Date(System.currentTimeMillis() + 18 * DAY)));
        // The first start stores the configuration lists (the exercises among them).
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivity();
        user = MBodyApplication.get(app).appComponent().userModel();
        // Google sign-in keeps the signed-in account in a static: no one is signed in at the start.
        com.google.android.gms.auth.api.signin.internal.zzp.zzd(app).clear();
        // FileProvider keeps the roots it read in a static cache: drop those of earlier tests' apps.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and chooses tr1, as the login and plan selection screens do. */
    ProfileSession login() {
        user.login("ann@example.com", "password1").toBlocking().first();
        user.updateLoginStatus(true);
        user.getAvailableTracks().toBlocking().first();
        prefs.edit().putString("current_track", "tr1").commit();
        user.updatePlanIfNeeded(user.getCurrentTrack().toBlocking().first(), false).toBlocking().lastOrDefault(null);
        return this;
    }

    /** Opens the profile and waits until it shows the client. */
    ActivityController<ProfileActivity> open() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        TestBackend.waitUntil(() -> "Ann Lee".equals(((TextView) row(controller.get(), 0).findViewById(R.id.profile_name)).getText().toString()));
        return controller;
    }

    /** The profile's row at the position, scrolled into view: 0 avatar, 2 units, 4 password, 5 push, 6 Fitbit, 7 Google Fit. */
    static View row(ProfileActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.scrollToPosition(position);
        TestBackend.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String snackbar(ProfileActivity activity) {
        TestBackend.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
