/*
 * Robolectric test of one medication entry's life on day 3 of tr1, run after logging in against a
 * freshly restarted StubServer. The flow starts on the day-3 page of the main screen, opens the
 * tracking screen, chooses the product in the selection screen, and hands that screen's result
 * back by hand, which opens the dose dialog. Saving the dialog must store, list and upload the
 * entry; tapping the listed row then reopens an editor filled with the dose, whose negative button
 * deletes the entry. The test checks progress through the local entries for day 3 and through the
 * server's "medication" uploads.
 */
package io.mbody360.tracker.track.medication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.track.activities.MedicationSelectionActivity;
import io.mbody360.tracker.track.activities.TrackMedicationActivity;
import io.mbody360.tracker.ui.dialogs.MedicationEntryDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackMedicationTest {

    /**
     * Kept as a field so the test can read the medication uploads the server has recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, started before login.
        server = TestBackend.restart();
        MedicationTestSupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static List<MedicationEntryWithChild> day3() {
        // Reads the entries for tr1's local id on day 3, which is today after logInOnTr1.
        return MedicationTestSupport.db().embMedicationDayEntryDao().entriesFor(MedicationTestSupport.tr1().getTrack().id, 3);
    }

    @Test
    public void entryWithChosenProductAndDoseIsSavedListedUploadedAndDeleted() {
        // Stored before any screen opens, so it is the first row of the selection list.
        EMBPurchasedMedication product = MedicationTestSupport.storeProduct("Calm drops");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the day-3 page and its medication button to be shown, since the page
        // appears before its content is ready.
        TestBackend.waitUntil(() -> MedicationTestSupport.page(main.getSupportFragmentManager(), 3) != null
                && MedicationTestSupport.page(main.getSupportFragmentManager(), 3).getView().findViewById(R.id.track_medication).isShown());
        MedicationTestSupport.page(main.getSupportFragmentManager(), 3).getView().findViewById(R.id.track_medication).performClick();
        // The tracking screen is started for result, and its class is checked before the screen is
        // built from that intent.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TrackMedicationActivity.class.getName(), open.getComponent().getClassName());
        TrackMedicationActivity screen = Robolectric.buildActivity(TrackMedicationActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);

        // Create: pick the product in the selection screen, then enter the dose.
        screen.findViewById(R.id.next_btn).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The selection screen is started for result by the tracking screen, so its result has to
        // be fed back through this same shadow.
        Intent select = shadow.getNextStartedActivityForResult().intent;
        MedicationSelectionActivity selection = Robolectric.buildActivity(MedicationSelectionActivity.class, select).setup().get();
        RecyclerView products = selection.findViewById(R.id.list);
        TestBackend.waitUntil(() -> products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row must return the product's local id; a missing extra would read as 0.
        assertEquals(product.id.longValue(), shadowOf(selection).getResultIntent().getLongExtra("medication_id", 0));
        // The selection's result is delivered by hand with RESULT_OK, which makes the tracking
        // screen open the dose dialog.
        shadow.receiveResult(select, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        // The wait includes the product name because the dialog may be shown before its product
        // field is filled.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MedicationEntryDialog
                && "Calm drops".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.medication_product)).getText()));
        MedicationEntryDialog dialog = (MedicationEntryDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.medication_dose)).setText("2");
        dialog.findViewById(R.id.dialog_positive).performClick();

        TestBackend.waitUntil(() -> day3().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(product.id, day3().get(0).getEntry().medicationId);
        // Rows read "name: dose", here "Calm drops: 2" for a dose typed as "2".
        assertEquals("Calm drops: 2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        TestBackend.waitUntil(() -> !server.state().uploadsOf("medication").isEmpty()
                && MedicationTestSupport.db().embMedicationDayEntryDao().getSyncNeeded().isEmpty());
        // The dose text "2" is uploaded as the float quantity 2.0.
        assertEquals(2f, server.state().uploadsOf("medication").get(0).entry.get("quantity").getAsFloat(), 0f);

        // Delete it from its editor.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The editor must be a new dialog, not the one used to create the entry, and it must be
        // prefilled with the saved dose "2".
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && "2".contentEquals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.medication_dose)).getText()));
        // In the editor the negative button deletes the entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        // Both the stored entries and the adapter must be empty, so the list has reacted to the
        // deletion.
        TestBackend.waitUntil(() -> day3().isEmpty() && list.getAdapter().getItemCount() == 0);
        // After the deletion the tracking screen's result code must be RESULT_OK.
        assertTrue(shadow.getResultCode() == Activity.RESULT_OK);
    }
}
