/*
 * Public helpers shared by the body, conditions and meals tests in other packages. logInOnTr1 does
 * in one call what startTr1TwoDaysAgo and logInWithPlan do for the track package. The other
 * helpers support the tests without a real window. row and inDialog measure and lay out their view
 * on every poll, so RecyclerView items and dialog content get bound and can be found. latestDialog
 * waits for a dialog that is showing. db and tr1 give the database and tr1's local id.
 */
package io.mbody360.tracker.track.body;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.TrackCategories;
import stubserver.StubServer;

/** Ann logged in on tr1 (started two days ago, so today is day 3), and the way into a track screen from the Track tab. */
public final class TrackEntrySupport {

    private TrackEntrySupport() {
    }

    public static void logInOnTr1(StubServer server) {
        io.mbody360.tracker.onboarding.FreshWorkManager.install(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -2);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(day.getTime()));
        // The same calendar is moved again, so the end date is start + 20 days, which is 18 days
        // after today.
        day.add(Calendar.DAY_OF_YEAR, 20);
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(day.getTime()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        UserModel user = MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent().userModel();
        user.login("ann@example.com", "password1").toBlocking().first();
        for (TrackWithClientAndPlan track : user.getAvailableTracks().toBlocking().first()) {
            if (track.getTrack().serverId.equals("tr1")) {
                user.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("current_track", "tr1").commit();
        user.setDefaultFavouriteGoals();
        user.updateLoginStatus(true);
    }

    /** Taps a category button on today's page of the Track tab; returns what it starts. */
    public static Intent openFromTrackTab(int buttonId) {
        // Delegates to TrackCategories because the track package's page lookups are
        // package-private.
        return TrackCategories.open(buttonId);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static MBodyDatabase db() {
        return MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent().database();
    }

    public static long tr1() {
        // Returns tr1's local database id, which the DAOs use as the track key instead of the
        // server id.
        return db().embTrackDao().getByServerId("tr1").getTrack().id;
    }

    /** The row of a list whose text starts with the given text, once it shows. */
    public static View row(RecyclerView list, String start) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final variables.
        View[] found = new View[1];
        TestBackend.waitUntil(() -> {
            // Without a window, nothing lays the list out. Measuring it 1080 wide and at most 4000
            // high, then laying it out, makes RecyclerView bind its rows so find can reach them.
            // Rows beyond that height would not be bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            found[0] = find(list, start);
            return found[0] != null;
        });
        return found[0];
    }

    /** A TextView under root whose text starts with the given text, or null. */
    public static View find(View root, String start) {
        // Depth-first search, returning the first match. startsWith lets a prefix such as "Water:"
        // match "Water: 2 servings = 16 oz".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        // isShowing is required because the latest dialog may be one that was dismissed earlier.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A view of a shown dialog, once its content (Epoxy models included) is laid out. */
    public static <V extends View> V inDialog(Dialog dialog, int id) {
        View decor = dialog.getWindow().getDecorView();
        TestBackend.waitUntil(() -> {
            // Same layout pass as in row, at a 1080×1920 size, so the dialog's content is built
            // before the id is looked up.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, 1080, decor.getMeasuredHeight());
            return decor.findViewById(id) != null;
        });
        return decor.findViewById(id);
    }
}
