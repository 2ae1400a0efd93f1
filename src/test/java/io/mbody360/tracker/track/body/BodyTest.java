/*
 * Tests the body tracking screens reached from today's page of the Track tab. Weight and pain
 * index are edited through dialogs on body rows. Blood pressure, blood sugar and temperature each
 * have their own reading screen with an add dialog. Each test logs in on tr1 against a restarted
 * stub server and drives the UI. It then waits until the server has recorded the uploads and local
 * entries no longer need syncing, before checking the day 3 rows and the uploaded fields.
 * openBody, openReadings and pickTime do the navigation that the tests share.
 */
package io.mbody360.tracker.track.body;

import static io.mbody360.tracker.track.body.TrackEntrySupport.db;
import static io.mbody360.tracker.track.body.TrackEntrySupport.inDialog;
import static io.mbody360.tracker.track.body.TrackEntrySupport.latestDialog;
import static io.mbody360.tracker.track.body.TrackEntrySupport.launch;
import static io.mbody360.tracker.track.body.TrackEntrySupport.row;
import static io.mbody360.tracker.track.body.TrackEntrySupport.tr1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;
import io.mbody360.tracker.model.EMBBloodPressureEntry;
import io.mbody360.tracker.model.EMBBloodSugarEntry;
import io.mbody360.tracker.model.EMBTemperatureEntry;
import io.mbody360.tracker.track.activities.TrackBloodPressureActivity;
import io.mbody360.tracker.track.activities.TrackBloodSugarActivity;
import io.mbody360.tracker.track.activities.TrackBodyActivity;
import io.mbody360.tracker.track.activities.TrackTemperatureActivity;
import io.mbody360.tracker.track.models.SpinnerView;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        TrackEntrySupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private TrackBodyActivity openBody() {
        Intent intent = TrackEntrySupport.openFromTrackTab(R.id.track_body);
        assertEquals(TrackBodyActivity.class.getName(), intent.getComponent().getClassName());
        // Day 3 is today, because logInOnTr1 starts tr1 two days ago.
        assertEquals(3, intent.getIntExtra("dayNumber", 0));
        return launch(TrackBodyActivity.class, intent);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static Float stored(String parameter) {
        // Turns the parameter's server id into its local id, then reads tr1's day 3 entry for it.
        // Returns null when nothing was stored for that day.
        long id = db().embBodyParameterDao().getByServerId(parameter).id;
        BodyEntryWithBodyParameter rel = db().embBodyDayEntryDao().getByBodyParamAndDay(id, tr1(), 3);
        return rel == null ? null : rel.entry.value;
    }

    /**
     * Reads a field of the most recent upload of a kind. It throws if there is none, so callers
     * wait for an upload first.
     */
    private float uploaded(String kind, String field) {
        List<State.Upload> uploads = server.state().uploadsOf(kind);
        return uploads.get(uploads.size() - 1).entry.get(field).getAsFloat();
    }

    /** Opens a reading screen from its body row and the add dialog on it. */
    private <T extends Activity> T openReadings(TrackBodyActivity body, String row, Class<T> type) {
        row(list(body), row).performClick();
        Intent intent = shadowOf(body).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = launch(type, intent);
        // The progress view must be hidden before next_btn is tapped, so the add dialog opens on a
        // loaded screen.
        TestBackend.waitUntil(() -> !screen.findViewById(R.id.progress).isShown());
        screen.findViewById(R.id.next_btn).performClick();
        return screen;
    }

    /** Picks a time through the dialog's time row and the time picker. */
    private static void pickTime(Dialog dialog, int hour, int minute) {
        SpinnerView time = null;
        // The spinner's parent is a SpinnerView and that view's parent is the dialog's
        // RecyclerView. The loop scans that list because it may hold several SpinnerViews; the
        // time row is the one with a click listener, and the last such match wins. If none
        // matches, time stays null and the click below throws.
        RecyclerView content = (RecyclerView) inDialog(dialog, R.id.spinner).getParent().getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SpinnerView && content.getChildAt(i).hasOnClickListeners()) {
                time = (SpinnerView) content.getChildAt(i);
            }
        }
        time.performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        // The time is set on the picker and then confirmed with its positive button, which passes
        // it back through the dialog's own listener.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void weightAndPainIndexAreSavedAndUploaded() {
        TrackBodyActivity body = openBody();

        row(list(body), "Weight").performClick();
        AlertDialog weight = (AlertDialog) latestDialog();
        ((EditText) weight.findViewById(R.id.body_value_input)).setText("72.5");
        weight.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the "Weight: 72.5" row also asserts that the list was redrawn with the new
        // value.
        row(list(body), "Weight: 72.5");

        row(list(body), "Pain index").performClick();
        ListView scale = ((AlertDialog) latestDialog()).getListView();
        // Clicks item 1 of the scale. The row then reads "Moderate" and the stored value checked
        // below is 5.
        scale.performItemClick(scale.getAdapter().getView(1, null, scale), 1, 1);
        row(list(body), "Pain index: Moderate");

        // At least two body uploads are expected, one for each edited row. An empty sync-needed
        // list means every local change was acknowledged.
        TestBackend.waitUntil(() -> server.state().uploadsOf("body").size() >= 2
                && db().embBodyDayEntryDao().getSyncNeeded().isEmpty());
        body.onBackPressed();
        assertTrue(body.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        // bp1 and bp2 are the server ids of the two parameters edited above, holding 72.5 and 5.
        assertEquals(72.5f, stored("bp1"), 0f);
        assertEquals(5f, stored("bp2"), 0f);
        assertTrue(server.state().uploadsOf("body").stream().anyMatch(u -> u.entry.get("value").getAsFloat() == 72.5f));
    }

    @Test
    public void bloodPressureReadingIsAddedListedAndUploadedAndOutOfRangeIsRefused() {
        TrackBodyActivity body = openBody();
        TrackBloodPressureActivity screen = openReadings(body, "Blood pressure", TrackBloodPressureActivity.class);
        Dialog dialog = latestDialog();
        pickTime(dialog, 8, 30);
        ((EditText) inDialog(dialog, R.id.first_input)).setText("300");
        ((EditText) inDialog(dialog, R.id.second_input)).setText("80");
        // A systolic value of 300 is refused: the dialog stays open and nothing is stored for day
        // 3.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(db().embBloodPressureEntryDao().entriesFor(tr1(), 3).isEmpty());

        ((EditText) inDialog(dialog, R.id.first_input)).setText("120");
        dialog.findViewById(R.id.dialog_positive).performClick();
        // The row lists the picked time, then two spaces, then systolic/diastolic and the unit.
        row(list(screen), "08:30  120/80 mmHg");
        assertTrue(!dialog.isShowing());

        TestBackend.waitUntil(() -> !server.state().uploadsOf("blood-pressure").isEmpty());
        // get(0) reads the single entry that the one accepted save created.
        EMBBloodPressureEntry stored = db().embBloodPressureEntryDao().entriesFor(tr1(), 3).get(0);
        assertEquals(120f, stored.systolic, 0f);
        assertEquals(80f, uploaded("blood-pressure", "diastolic"), 0f);
        assertEquals("08:30", stored.time);
    }

    @Test
    public void bloodSugarWithItsDayMomentAndTemperatureAreSavedAndUploaded() {
        TrackBodyActivity body = openBody();
        TrackBloodSugarActivity sugar = openReadings(body, "Blood sugar", TrackBloodSugarActivity.class);
        Dialog dialog = latestDialog();
        pickTime(dialog, 7, 0);
        ((EditText) inDialog(dialog, R.id.dialog_input)).setText("98");
        SpinnerView moment = (SpinnerView) inDialog(dialog, R.id.spinner).getParent();
        // The selection listener is called directly with position 1, so it runs at once without a
        // real spinner selection. Position 1 ends up as the first stored day moment, as checked
        // below.
        moment.getSpinner().getOnItemSelectedListener().onItemSelected(moment.getSpinner(), null, 1, 1);
        dialog.findViewById(R.id.dialog_positive).performClick();
        row(list(sugar), "07:00  Morning  98");
        TestBackend.waitUntil(() -> !server.state().uploadsOf("blood-sugar").isEmpty());
        EMBBloodSugarEntry reading = db().embBloodSugarEntryDao().entriesFor(tr1(), 3).get(0);
        assertEquals(98f, reading.bloodSugarLevel, 0f);
        assertEquals(db().embDayMomentDao().getAll().get(0).id, reading.dayMomentId);
        // Going back from the blood sugar screen leaves the body screen underneath, so the next
        // reading screen is opened from the same body list.
        sugar.onBackPressed();

        TrackTemperatureActivity temperature = openReadings(body, "Temperature", TrackTemperatureActivity.class);
        dialog = latestDialog();
        pickTime(dialog, 9, 15);
        ((EditText) inDialog(dialog, R.id.dialog_input)).setText("36.6");
        dialog.findViewById(R.id.dialog_positive).performClick();
        row(list(temperature), "09:15  36.6");
        TestBackend.waitUntil(() -> !server.state().uploadsOf("temperature").isEmpty());
        EMBTemperatureEntry stored = db().embTemperatureEntryDao().entriesFor(tr1(), 3).get(0);
        // A small tolerance absorbs float rounding as 36.6 passes through text, the database and
        // JSON.
        assertEquals(36.6f, stored.bodyTemperature, 0.001f);
        assertEquals(36.6f, uploaded("temperature", "bodyTemperature"), 0.001f);
    }
}
