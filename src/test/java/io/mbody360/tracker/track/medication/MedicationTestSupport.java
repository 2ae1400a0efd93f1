/*
 * Brings the app to a logged-in state on track tr1 against a StubServer and gives the medication
 * tests shared lookups and gestures. logInOnTr1 has to run first, because tr1(), storeProduct and
 * the day pages all depend on the track and plan rows it syncs into the local database. The
 * remaining helpers reach the database through the application component of whatever app
 * Robolectric has built for the current test. page searches fragment trees for a day's page, and
 * pickPhoto answers the photo chooser and cropper started for result by an activity.
 */
package io.mbody360.tracker.track.medication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.models.TrackDay;
import stubserver.StubServer;

/** ann logged in on tr1, started two days ago (today is day 3), as the app sets it up. */
final class MedicationTestSupport {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private MedicationTestSupport() {
    }

    /**
     * Rewrites tr1's dates on the server before logging in, so the synced copy starts two days
     * back and ends eighteen days ahead, which makes today day 3.
     */
    static void logInOnTr1(StubServer server) {
        // The splash screen is built and the helper waits until it starts its next activity, so
        // app startup has finished before the login calls below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        // Moving the start two days back makes today day 3: for example, a start on the 1st makes
        // the 3rd day 3.
        day.add(Calendar.DAY_OF_MONTH, -2);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(day.getTime()));
        // The end is the start plus 20 days, which is 18 days after today; a start on the 1st
        // gives an end on the 21st.
        day.add(Calendar.DAY_OF_MONTH, 20);
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(day.getTime()));
        UserModel user = MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent().userModel();
        // Blocking on the first emission makes login complete before tracks are fetched.
        user.login("ann@example.com", "password1").toBlocking().first();
        for (TrackWithClientAndPlan track : user.getAvailableTracks().toBlocking().first()) {
            if (track.getTrack().serverId.equals("tr1")) {
                // lastOrDefault blocks until the update stream completes and yields null if it
                // emits nothing, so an update that produces no value does not throw.
                user.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        // commit writes synchronously, so tr1 is already the current track when a screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("current_track", "tr1").commit();
        user.setDefaultFavouriteGoals();
        user.updateLoginStatus(true);
    }

    /**
     * The database comes from the application component, so it is the same instance the screens
     * under test use.
     */
    static MBodyDatabase db() {
        return MBodyApplication.get(RuntimeEnvironment.getApplication()).appComponent().database();
    }

    static TrackWithClientAndPlan tr1() {
        // Looks up tr1 by its server id; the row exists only after logInOnTr1 has synced it.
        return db().embTrackDao().getByServerId("tr1");
    }

    /** A product of tr1's plan, stored as the product dialog stores one. */
    static EMBPurchasedMedication storeProduct(String name) {
        EMBPurchasedMedication product = new EMBPurchasedMedication();
        product.name = name;
        // The planId links the product to tr1's plan, and save writes it to the local table the
        // product screens read.
        product.planId = tr1().getPlan().id;
        product.save(db());
        return product;
    }

    /** The shown page of a day in the fragments under a manager. */
    static TrackDayFragment page(FragmentManager fm, int day) {
        // Searches depth first: each fragment is checked itself, then the fragments of its child
        // manager, so a page nested inside a pager fragment is still found.
        for (Fragment f : fm.getFragments()) {
            // A page counts only once it has a view, and its day is the number() of the TrackDay
            // stored under the "day" argument.
            if (f instanceof TrackDayFragment && f.getView() != null
                    && ((TrackDay) f.getArguments().getParcelable("day")).number() == day) {
                return (TrackDayFragment) f;
            }
            // Child managers are searched only for added fragments; for any other fragment the
            // nested result is null.
            TrackDayFragment inner = f.isAdded() ? page(f.getChildFragmentManager(), day) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Returns null when no page with a view has that day number, so callers poll until the
        // result is non-null.
        return null;
    }

    /** Picks an image in the photo chooser and crops it, as PhotoSelectionActivity asks. */
    static void pickPhoto(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // A real 32×32 PNG is written to the cache directory, so the URI returned from the chooser
        // points to a readable image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "product.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The next start-for-result is taken to be the chooser, and it is answered with RESULT_OK
        // and the file's URI, the way a gallery pick would be.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the chosen image makes the activity start the cropper, and that request is
        // read here as the next start-for-result.
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        // The cropper is only created, not resumed; whatever result code and intent it has set by
        // then are passed back to the requesting activity as the crop result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).create().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
