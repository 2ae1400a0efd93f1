/*
 * Robolectric tests of the per-day entry screens for sleep, elimination, movement, meditation and
 * notes on track tr1. setUp restarts the StubServer, moves tr1's dates so today is day 3, waits
 * for the splash screen, logs in, syncs tr1's plan and marks tr1 as the current track; unlike
 * MedicationTestSupport.logInOnTr1, it sets no default favourite goals. Each test opens a screen
 * with dayNumber 3 through open(), edits rows by adapter position with row(), valueOf() and
 * enter(), and leaves with onBackPressed. It then polls with TestBackend.waitUntil until the
 * screen is finishing and the server has an upload of that kind, checks the local row or the
 * upload's fields, and often reopens the screen to confirm the stored value is shown again.
 */
package io.mbody360.tracker.track.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBMeditationDayEntry;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.activities.TrackEliminationActivity;
import io.mbody360.tracker.track.activities.TrackMeditationActivity;
import io.mbody360.tracker.track.activities.TrackMovementActivity;
import io.mbody360.tracker.track.activities.TrackNotesActivity;
import io.mbody360.tracker.track.activities.TrackSleepActivity;
import stubserver.StubServer;

/** The track entry screens of ann's track tr1 (started two days ago: today is day 3). */
@RunWith(RobolectricTestRunner.class)
public class TrackScreensTest {

    /**
     * Kept as a field so the tests can read the uploads recorded per kind.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        // The dates are written to the server before the splash screen and login run, so the first
        // sync already has them.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -2);
        // The end is computed from a clone, so adding 20 days does not move the start; a start on
        // the 1st gives an end on the 21st.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 20);
        server.state().tracks.get("tr1").track.addProperty("start_date", format.format(start.getTime()));
        server.state().tracks.get("tr1").track.addProperty("end_date", format.format(end.getTime()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash screen starts its next activity, so startup has finished before
        // login.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        UserModel user = app().appComponent().userModel();
        user.login("ann@example.com", "password1").toBlocking().first();
        for (TrackWithClientAndPlan track : user.getAvailableTracks().toBlocking().first()) {
            if (track.getTrack().serverId.equals("tr1")) {
                // lastOrDefault waits for the plan update to complete and yields null instead of
                // throwing if it emits nothing.
                user.updatePlanIfNeeded(track, false).toBlocking().lastOrDefault(null);
            }
        }
        // commit writes synchronously, so the screens opened later see tr1 as the current track.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("current_track", "tr1").commit();
        user.updateLoginStatus(true);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static MBodyApplication app() {
        return MBodyApplication.get(RuntimeEnvironment.getApplication());
    }

    private static MBodyDatabase db() {
        return app().appComponent().database();
    }

    private static long tr1() {
        // Returns tr1's local row id, which the day-entry DAOs take together with a day number.
        return db().embTrackDao().getByServerId("tr1").getTrack().id;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Every screen is opened for day 3, which is today under the dates set in setUp, and
        // setup() runs it through to visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dayNumber", 3);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list row at position, once it is laid out. */
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        // Measuring and laying out the list at a fixed 1080×4000 on every poll lets the
        // RecyclerView create holders for its visible rows; until a layout pass runs,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = screen.findViewById(R.id.list);
        TestBackend.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    private static TextView valueOf(Activity screen, int position) {
        // On some screens this view is an EditText rather than a dialog trigger; the elimination
        // test casts it that way.
        return row(screen, position).itemView.findViewById(R.id.track_row_value);
    }

    /** Taps the row and saves text in the input dialog it opens; answers the dialog. */
    private static Dialog enter(Activity screen, int position, String text) {
        valueOf(screen, position).performClick();
        // The tap is expected to open the input dialog synchronously, so the latest dialog is that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_dialog_value)).setText(text);
        dialog.findViewById(R.id.dialog_positive).performClick();
        return dialog;
    }

    @Test
    public void sleepEnteredIsSavedOnBackUploadedAndShownAgain() {
        TrackSleepActivity sleep = open(TrackSleepActivity.class);
        // Rows 2, 3 and 4 hold the hours, the wake-ups and the quality slider, as the asserts
        // below map them.
        enter(sleep, 2, "7.5");
        enter(sleep, 3, "2");
        valueOf(sleep, 4).performClick();
        Dialog slider = ShadowDialog.getLatestDialog();
        ((SeekBar) slider.findViewById(R.id.slider_dialog_seek)).setProgress(2);
        // Slider progress 2 is expected to store quality 3 and to be shown as "Good" when the
        // screen reopens.
        slider.findViewById(R.id.dialog_positive).performClick();
        // The time callback is invoked directly with 22 and 30, which must be stored as "22:30".
        sleep.onTimeSet(null, 22, 30);
        // The screen saves when back is pressed; nothing is stored before that.
        sleep.onBackPressed();

        TestBackend.waitUntil(() -> sleep.isFinishing() && !server.state().uploadsOf("sleep").isEmpty());
        EMBSleepDayEntry entry = db().embSleepDayEntryDao().entryFor(tr1(), 3);
        assertEquals(7.5f, entry.hours, 0f);
        assertEquals(2, (int) entry.wakeUps);
        assertEquals(3, (int) entry.quality);
        assertEquals("22:30", entry.timeToBed);
        assertEquals(7.5f, server.state().uploadsOf("sleep").get(0).entry.get("hours").getAsFloat(), 0f);
        assertEquals(Activity.RESULT_OK, shadowOf(sleep).getResultCode());

        // A fresh screen reads the stored entry, so its rows show the saved values.
        TrackSleepActivity again = open(TrackSleepActivity.class);
        assertEquals("7.5", valueOf(again, 2).getText().toString());
        assertEquals("Good", valueOf(again, 4).getText().toString());
    }

    @Test
    public void bedTimePickedAfterTheScreenIsRecreatedIsSaved() {
        // The controller is kept so the activity can be recreated while the time picker is open.
        ActivityController<TrackSleepActivity> screen = Robolectric.buildActivity(TrackSleepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrackSleepActivity.class).putExtra("dayNumber", 3)).setup();
        row(screen.get(), 5).itemView.findViewById(R.id.root).performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        // recreate replaces the activity, and screen.get() then returns the new instance; the wait
        // below needs the picker to be showing again on that instance.
        screen.recreate();
        TrackSleepActivity sleep = screen.get();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        // The time is set on the picker and confirmed with its own positive button, so the save
        // goes through the recreated screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sleep.onBackPressed();

        TestBackend.waitUntil(() -> sleep.isFinishing() && !server.state().uploadsOf("sleep").isEmpty());
        assertEquals("22:30", db().embSleepDayEntryDao().entryFor(tr1(), 3).timeToBed);
    }

    @Test
    public void eliminationCountIsSavedOnBackAndUploaded() {
        TrackEliminationActivity elimination = open(TrackEliminationActivity.class);
        // Row 1 of the elimination screen is edited in place, and IME_ACTION_DONE commits the
        // count.
        EditText count = (EditText) valueOf(elimination, 1);
        count.setText("4");
        count.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling the main looper runs any work the editor action posted before back is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        elimination.onBackPressed();

        TestBackend.waitUntil(() -> elimination.isFinishing() && !server.state().uploadsOf("elimination").isEmpty());
        EMBEliminationDayEntry entry = db().embEliminationDayEntryDao().entryFor(tr1(), 3);
        assertEquals(4, entry.times);
        assertEquals(4, server.state().uploadsOf("elimination").get(0).entry.get("times").getAsInt());
    }

    @Test
    public void movementMinutesAreSavedAndUploadedAndAnInvalidValueIsRefused() {
        TrackMovementActivity movement = open(TrackMovementActivity.class);
        // 5000 minutes is refused, so the dialog stays open; 30 is then entered into the same
        // dialog and accepted.
        Dialog refused = enter(movement, 3, "5000");
        assertTrue(refused.isShowing());
        ((EditText) refused.findViewById(R.id.input_dialog_value)).setText("30");
        refused.findViewById(R.id.dialog_positive).performClick();
        enter(movement, 4, "45");
        TestBackend.waitUntil(() -> "45".equals(valueOf(movement, 4).getText().toString()));
        movement.onBackPressed();

        // Two uploads are expected, one each for the values in rows 3 and 4.
        TestBackend.waitUntil(() -> movement.isFinishing() && server.state().uploadsOf("exercise").size() == 2);
        assertEquals(2, db().embExerciseDayEntryDao().entriesForTrackAndDay(tr1(), 3).size());
        // The day record, once filled with init(db()), must report that it has exercise entries.
        assertTrue(db().embTrackDayDao().getByTrackIdAndDay(tr1(), 3).init(db()).hasExerciseEntries());
        assertEquals(Activity.RESULT_OK, shadowOf(movement).getResultCode());
    }

    @Test
    public void aMovementRowReboundToAnEmptyExerciseOpensItsDialogEmpty() {
        TrackMovementActivity movement = open(TrackMovementActivity.class);
        // The first visit stores 45 minutes in row 4, so the reopened screen has a row holding
        // that value.
        enter(movement, 4, "45");
        TestBackend.waitUntil(() -> "45".equals(valueOf(movement, 4).getText().toString()));
        movement.onBackPressed();
        TestBackend.waitUntil(movement::isFinishing);

        TrackMovementActivity again = open(TrackMovementActivity.class);
        RecyclerView.ViewHolder shown = row(again, 4);
        assertEquals("45", valueOf(again, 4).getText().toString());
        // The list recycles the row of 45 minutes for the exercise with none.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) again.findViewById(R.id.list)).getAdapter();
        adapter.onViewRecycled(shown);
        // Rebinding the holder to position 3, whose exercise has no minutes, means the tap below
        // must read the newly bound exercise and not the earlier 45.
        adapter.onBindViewHolder(shown, 3);
        shown.itemView.findViewById(R.id.track_row_value).performClick();
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_value)).getText().toString());
    }

    @Test
    public void meditationAndNotesAreStoredForTheDayUploadedAndShownAgain() {
        TrackMeditationActivity meditation = open(TrackMeditationActivity.class);
        // Row 1 of the meditation screen holds the minutes.
        enter(meditation, 1, "20");
        meditation.onBackPressed();
        TestBackend.waitUntil(() -> meditation.isFinishing() && !server.state().uploadsOf("meditation").isEmpty());
        assertEquals(20, server.state().uploadsOf("meditation").get(0).entry.get("minutes").getAsInt());
        // The upload identifies the track by its server id "tr1", not by the local row id.
        assertEquals("tr1", server.state().uploadsOf("meditation").get(0).entry.get("trackId").getAsString());
        EMBMeditationDayEntry entry = db().embMeditationDayEntryDao().entryFor(tr1(), 3);
        assertEquals(20, (int) entry.minutes);
        // A newly opened screen must show the stored 20 minutes.
        assertEquals("20", valueOf(open(TrackMeditationActivity.class), 1).getText().toString());

        TrackNotesActivity notes = open(TrackNotesActivity.class);
        // The empty-state view must be shown before the first note is added.
        TestBackend.waitUntil(() -> notes.findViewById(R.id.notes_empty).isShown());
        ((EditText) notes.findViewById(R.id.notes_input)).setText("Slept badly");
        notes.findViewById(R.id.notes_add).performClick();
        // The upload job marks the note synced once the stand-in has answered.
        TestBackend.waitUntil(() -> !server.state().uploadsOf("notes").isEmpty()
                && db().embNoteDayEntryDao().getSyncNeeded().isEmpty());
        // The note is uploaded with its text and tr1's server id.
        assertEquals("Slept badly", server.state().uploadsOf("notes").get(0).entry.get("text").getAsString());
        assertEquals("tr1", server.state().uploadsOf("notes").get(0).entry.get("trackId").getAsString());

        TrackNotesActivity again = open(TrackNotesActivity.class);
        android.widget.LinearLayout list = again.findViewById(R.id.notes_list);
        // The reopened screen lists its notes as children of a LinearLayout, so exactly one child
        // is expected.
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Slept badly", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
