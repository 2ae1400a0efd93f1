/*
 * Runs the profile screen's jobs against a StubServer. setUp restarts the backend and builds a
 * ProfileSession, which prepares the app. Each test logs in, opens ProfileActivity and acts on its
 * rows or dialogs. It then checks the server's account state, the preferences, the database and
 * the activity's result. Rows are reached by adapter position through ProfileSession.row, and
 * several tests stop the backend mid-test to reach the error paths.
 */
package io.mbody360.tracker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.model.EMBExerciseDayEntry;
import stubserver.State;
import stubserver.StubServer;

/** The profile's own jobs: units, password, avatar, logout and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;
    private ProfileSession session;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        // The session is built after the restart because its constructor edits the new server's
        // track dates and runs Splash against it.
        session = new ProfileSession(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void imperialUnitsAreSentOnLeavingAndShownNextTime() {
        State.Account ann = server.state().accounts.get("ann@example.com");
        // Both units start as metric, so the test can tell that only the unit system changes.
        ann.unitSystem = "metric";
        ann.bloodSugarUnits = "metric";
        ActivityController<ProfileActivity> controller = session.login().open();
        ProfileSession.row(controller.get(), 2).findViewById(R.id.profile_unit_imperial).performClick();

        // The units are sent when the screen is left, so the activity goes through pause, stop and
        // destroy before the server is checked.
        controller.pause().stop().destroy();
        TestBackend.waitUntil(() -> "imperial".equals(ann.unitSystem));
        assertEquals("metric", ann.bloodSugarUnits);
        // The update also carries a timezone offset; only its presence is checked, not its value.
        assertNotNull(ann.timezoneOffset);
        assertEquals("imperial", session.prefs.getString("unit_system", null));

        // A second ProfileActivity reads the stored unit system, so the imperial button starts
        // checked.
        ProfileActivity again = session.open().get();
        assertTrue(((RadioButton) ProfileSession.row(again, 2).findViewById(R.id.profile_unit_imperial)).isChecked());
    }

    @Test
    public void changedPasswordIsConfirmedAndLogsIn() {
        ProfileActivity activity = session.login().open().get();
        Dialog dialog = passwordDialog(activity, "newpassword9", "newpassword9");

        assertEquals(activity.getString(R.string.profile_change_password_ok), ProfileSession.snackbar(activity));
        assertFalse(dialog.isShowing());
        assertEquals("newpassword9", server.state().accounts.get("ann@example.com").password);
        // Logging in with the new password, with login emitting 0, shows the server accepted the
        // change.
        assertEquals(Integer.valueOf(0), session.user.login("ann@example.com", "newpassword9").toBlocking().first());
    }

    @Test
    public void unconfirmedPasswordStaysInTheDialog() {
        ProfileActivity activity = session.login().open().get();
        // The mismatched confirmation is caught on the device: the dialog stays open with an error
        // on the confirm field, and the server keeps the original password.
        Dialog dialog = passwordDialog(activity, "newpassword9", "newpassword8");

        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.change_password_confirm)).getError());
        assertEquals("password1", server.state().accounts.get("ann@example.com").password);
    }

    @Test
    public void passwordNotReachingTheServerShowsTheError() {
        ProfileActivity activity = session.login().open().get();
        // Stopping the backend after the screen has opened makes only the password request fail.
        TestBackend.stop();
        passwordDialog(activity, "newpassword9", "newpassword9");

        assertEquals(activity.getString(R.string.profile_change_password_error), ProfileSession.snackbar(activity));
    }

    @Test
    public void pickedPhotoIsUploadedAndShown() throws Exception {
        ProfileActivity activity = session.login().open().get();
        pickPhoto(activity);

        // String.valueOf turns a missing photo_id into the string "null", so containsKey never
        // gets a null key and the wait continues until a real id is stored and the server holds
        // that photo.
        TestBackend.waitUntil(() -> server.state().photos.containsKey(String.valueOf(session.prefs.getString("photo_id", null))));
        assertEquals(server.state().accounts.get("ann@example.com").photoId, session.prefs.getString("photo_id", null));
        // A drawable appearing on the avatar is the sign that the new photo is shown.
        TestBackend.waitUntil(() -> ((ImageView) ProfileSession.row(activity, 0).findViewById(R.id.profile_avatar)).getDrawable() != null);
    }

    @Test
    public void failedPhotoUploadOffersRetry() throws Exception {
        ProfileActivity activity = session.login().open().get();
        // With the backend down before the pick, the upload fails and the snackbar must carry an
        // action view for retrying.
        TestBackend.stop();
        pickPhoto(activity);

        assertEquals(activity.getString(R.string.profile_upload_error), ProfileSession.snackbar(activity));
        assertNotNull(activity.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void logoutWithNothingPendingEndsTheSession() {
        ActivityController<ProfileActivity> controller = session.login().open();
        // With nothing pending, one click on this button finishes the activity.
        controller.get().findViewById(R.id.button).performClick();

        TestBackend.waitUntil(() -> controller.get().isFinishing());
        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // RESULT_OK with the mustLogout extra set is the result the caller receives. The token and
        // tr1 must also be gone from the device.
        assertTrue(shadow.getResultIntent().getBooleanExtra(ProfileActivity.mustLogout, false));
        assertFalse(session.user.isLoggedIn());
        assertNull(session.prefs.getString("token", null));
        assertNull(session.user.db.embTrackDao().getByServerId("tr1"));
    }

    @Test
    public void logoutWithPendingProgressWarnsAndUploadsItFirst() {
        ActivityController<ProfileActivity> controller = session.login().open();
        // An exercise entry with sync set to 0 for day 1 of the current track is the pending
        // progress that makes logout warn first.
        EMBExerciseDayEntry entry = new EMBExerciseDayEntry();
        entry.trackId = session.user.getCurrentTrack().toBlocking().first().getTrack().id;
        entry.dayNumber = 1;
        entry.minutes = 20;
        entry.sync = 0;
        entry.save(session.user.db);
        controller.get().findViewById(R.id.button).performClick();

        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(session.user.isLoggedIn());
        // The upload reaches the server while the warning dialog is still showing, before its
        // positive button confirms the logout.
        TestBackend.waitUntil(() -> !session.server.state().uploadsOf("exercise").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestBackend.waitUntil(() -> controller.get().isFinishing());
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra(ProfileActivity.mustLogout, false));
        assertFalse(session.user.isLoggedIn());
    }

    @Test
    public void logoutAfterTicksMeditationNotesAndFastingAreSentNoLongerWarns() {
        ActivityController<ProfileActivity> controller = session.login().open();
        TrackModel model = new TrackModel(session.user);
        // Day 3 is today for tr1, since ProfileSession starts that track two days ago.
        TrackDayWithTrack day = model.getTrackDay(3).toBlocking().first();
        // A ticked planned meal, a meditation entry, a note and a fasting entry each create one
        // kind of pending upload.
        model.savePlannedMeal(day.getPlannedMeals(session.user.db.embMealDao().getByServerId("m1")).get(0), true);
        model.saveMeditationEntry(model.getMeditationEntry(3, day.getTrack()).toBlocking().first());
        model.addNote(3, "Slept well", day.getTrack());
        model.saveFastingEntry(day.getTrack(), 3, "2026-03-03 20:00", "2026-03-04 12:00");
        controller.get().findViewById(R.id.button).performClick();

        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the warning instead of confirming it leaves the user logged in while the
        // pending items upload.
        ShadowDialog.getLatestDialog().dismiss();
        TestBackend.waitUntil(() -> !session.user.hasPendingProgressToUpload());
        // Each of the four kinds must be uploaded exactly once; the kind is passed as the
        // assertion message so a failure names it.
        for (String kind : new String[] {"planned-meals", "meditation", "notes", "fasting"}) {
            assertEquals(kind, 1, server.state().uploadsOf(kind).size());
        }
        // Nothing is pending now, so this second click logs out without a dialog.
        controller.get().findViewById(R.id.button).performClick();
        TestBackend.waitUntil(() -> controller.get().isFinishing());
        assertFalse(session.user.isLoggedIn());
    }

    @Test
    public void pushSwitchRegistersTheDevice() {
        ProfileActivity activity = session.login().open().get();
        // Clicking the switch in row 5 should register the stored device token on the server under
        // this account.
        ProfileSession.row(activity, 5).findViewById(R.id.profile_switch).performClick();

        TestBackend.waitUntil(() -> session.prefs.getBoolean("push_notifications_enabled", false));
        assertEquals("ann@example.com", server.state().deviceTokens.get(session.prefs.getString("device_token", null)));
        assertTrue(((CompoundButton) ProfileSession.row(activity, 5).findViewById(R.id.profile_switch)).isChecked());
        // Turning push on must not finish the screen, unlike logout.
        assertFalse(activity.isFinishing());
    }

    private static Dialog passwordDialog(ProfileActivity activity, String password, String confirmation) {
        // Row 4 opens the password dialog, which is then taken as the latest dialog.
        ProfileSession.row(activity, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.change_password_new)).setText(password);
        ((EditText) dialog.findViewById(R.id.change_password_confirm)).setText(confirmation);
        // The dialog is returned without waiting, so callers check its state after their own
        // waits.
        dialog.findViewById(R.id.dialog_positive).performClick();
        return dialog;
    }

    /** Picks an image from the gallery and crops it, as the photo screens do. */
    private void pickPhoto(ProfileActivity activity) throws Exception {
        File file = new File(session.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 PNG written to the cache directory gives the cropper a real image file to
            // read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        ProfileSession.row(activity, 0).findViewById(R.id.profile_avatar).performClick();
        // The avatar click starts a chooser for result, which is answered with the file's Uri as
        // though it had been picked.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The profile answers the pick by starting the crop request.
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        // Only create runs on CropImageActivity; whatever result code and intent it holds
        // afterwards are fed back to the profile as the crop result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).create().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
