/*
 * Robolectric tests of creating, choosing and deleting purchased products, each run against a
 * freshly restarted StubServer after logging in on tr1. The tests drive the screens and dialogs by
 * clicking their views, then poll with TestBackend.waitUntil until the local database and the
 * server's recorded uploads reach the expected state. Sync counts as finished once the
 * purchased-medication DAO reports no rows needing sync and the server holds an upload under
 * "purchased-products". The first test follows a new product from the dialog through the photo
 * crop, storage and upload, and back into the selection list. The second checks that a product is
 * deletable only while no day entry refers to it.
 */
package io.mbody360.tracker.track.medication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.main.ui.activities.MedicationProductsActivity;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.track.activities.MedicationSelectionActivity;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.dialogs.NewProductDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductSelectionTest {

    /**
     * Kept as a field so the test bodies can read the uploads the server has recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, started before login because login talks to it.
        server = TestBackend.restart();
        MedicationTestSupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static List<PurchasedMedication> products() {
        // Only active entries are counted, so the product deleted in the second test is expected
        // to drop out of this list.
        return MedicationTestSupport.db().embPurchasedMedicationDao().getActiveEntries();
    }

    @Test
    public void newProductWithNameDeliveryMethodAndFrontPhotoIsStoredUploadedAndSelectable() throws Exception {
        MedicationSelectionActivity selection = Robolectric.buildActivity(MedicationSelectionActivity.class).setup().get();
        // The create menu item opens a NewProductDialog; the wait also checks isShowing, so the
        // dialog is visible before its fields are filled.
        shadowOf(selection).clickMenuItem(R.id.create);
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NewProductDialog
                && ShadowDialog.getLatestDialog().isShowing());
        NewProductDialog dialog = (NewProductDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.product_name)).setText("Calm drops");
        ((Spinner) dialog.findViewById(R.id.product_delivery_method)).setSelection(1);
        // Tapping the front-photo view starts the chooser from the selection activity, which hosts
        // the dialog and so receives the results that pickPhoto feeds back.
        dialog.findViewById(R.id.product_front).performClick();
        MedicationTestSupport.pickPhoto(selection);
        dialog.findViewById(R.id.dialog_positive).performClick();

        // Three conditions are polled together: one stored product, at least one upload, and
        // nothing left to sync, so the server id and the image key are in place before the asserts
        // run.
        TestBackend.waitUntil(() -> products().size() == 1 && !server.state().uploadsOf("purchased-products").isEmpty()
                && MedicationTestSupport.db().embPurchasedMedicationDao().getSyncNeeded().isEmpty());
        EMBPurchasedMedication stored = products().get(0).getPurchasedMedication();
        assertEquals("Calm drops", stored.name);
        // Spinner position 1 is expected to store the delivery method whose name is TINCTURE.
        assertEquals("TINCTURE", MedicationTestSupport.db().embMedicationDeliveryMethodDao().getById(stored.deliveryMethodId).deliveryMethod);
        // The photo must have reached the server under the same key that is stored locally as
        // frontImage and sent in the upload.
        assertTrue(server.state().photos.containsKey(stored.frontImage));
        JsonObject uploaded = server.state().uploadsOf("purchased-products").get(0).entry;
        assertEquals("Calm drops", uploaded.get("name").getAsString());
        assertEquals(stored.frontImage, uploaded.get("frontImage").getAsString());
        assertNotNull(stored.serverId);

        RecyclerView list = selection.findViewById(R.id.list);
        // The row's view holder appears only after the list has loaded, so the test waits for
        // position 0 before reading its text.
        TestBackend.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Calm drops", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getLongExtra falls back to 0, so a result without "medication_id" fails this check
        // unless the product's id is 0.
        assertEquals(stored.id.longValue(), shadowOf(selection).getResultIntent().getLongExtra("medication_id", 0));
        assertTrue(selection.isFinishing());
    }

    @Test
    public void productWithEntriesIsNotDeletableOneWithoutIs() {
        EMBPurchasedMedication product = MedicationTestSupport.storeProduct("Calm drops");
        // A day-3 entry on tr1 that refers to the product, which is what makes it not deletable.
        EMBMedicationDayEntry entry = new EMBMedicationDayEntry();
        entry.trackId = MedicationTestSupport.tr1().getTrack().id;
        entry.dayNumber = 3;
        entry.medicationId = product.id;
        entry.quantity = 1f;
        entry.save(MedicationTestSupport.db());
        MedicationProductsActivity screen = Robolectric.buildActivity(MedicationProductsActivity.class).setup().get();

        // Opens the edit dialog directly by product id, without going through the list.
        screen.onProductClicked(product.id);
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NewProductDialog);
        NewProductDialog edit = (NewProductDialog) ShadowDialog.getLatestDialog();
        // In the edit dialog the negative button asks for deletion; while an entry uses the
        // product, the answer is a MessageDialog titled not_deletable.
        edit.findViewById(R.id.dialog_negative).performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(screen.getString(R.string.not_deletable),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Dismissing the refusal leaves the product active.
        assertEquals(1, products().size());

        entry.delete(MedicationTestSupport.db());
        // The same edit dialog is used again after the entry is removed, and this time deletion
        // goes on to a confirmation.
        edit.findViewById(R.id.dialog_negative).performClick();
        // The earlier not_deletable MessageDialog is also a MessageDialog, so the wait checks
        // isShowing and the confirm_deletion title to be sure it is looking at the new dialog.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && screen.getString(R.string.confirm_deletion).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The deletion counts as done once the product is gone from the active list and nothing is
        // left to sync.
        TestBackend.waitUntil(() -> products().isEmpty() && MedicationTestSupport.db().embPurchasedMedicationDao().getSyncNeeded().isEmpty());
        // The first upload recorded for the product is expected to carry deleted set to true.
        assertTrue(server.state().uploadsOf("purchased-products").get(0).entry.get("deleted").getAsBoolean());
    }
}
