/*
 * Robolectric tests of the products screen that is reached from the main screen's More tab, each
 * run after logging in on tr1 against a freshly restarted StubServer. Both tests open
 * MainActivity, select the More item, wait for the products entry to appear, click it, and build
 * MedicationProductsActivity from the intent that was started. Rows are found by their text
 * through row(), which scans every page the pager has created. One test covers the recommended
 * tab, its detail dialog and details screen, and renaming a product in the second tab; the other
 * compares the selected tab's label color with its background.
 */
package io.mbody360.tracker.track.medication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.activities.MedicationProductsActivity;
import io.mbody360.tracker.main.ui.activities.RecommendedProductDetailsActivity;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.ui.dialogs.NewProductDialog;
import io.mbody360.tracker.ui.dialogs.ProductDetailDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductsScreenTest {

    @Before
    public void setUp() throws Exception {
        // Held locally, since these tests never read the server's state.
        StubServer server = TestBackend.restart();
        MedicationTestSupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The row showing text in one of the pager's lists. */
    private static View row(MedicationProductsActivity screen, String text) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // The pager's child views are the pages created so far, and their order is not used as a
        // tab index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.list);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (text.contentEquals(((TextView) list.getChildAt(j)).getText())) {
                    return list.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void recommendedProductShowsItsDetailsAndMyProductIsEdited() {
        // Stored before the screens open, so the second tab loads it.
        EMBPurchasedMedication mine = MedicationTestSupport.storeProduct("Calm drops");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menuMore);
        // The More content appears after the item is selected, so the test waits for the products
        // entry to exist.
        TestBackend.waitUntil(() -> main.findViewById(R.id.more_medication_products) != null);
        main.findViewById(R.id.more_medication_products).performClick();
        // The started intent is only recorded, so the products screen is built from it by hand and
        // receives its extras.
        Intent open = shadowOf(main).getNextStartedActivity();
        MedicationProductsActivity screen = Robolectric.buildActivity(MedicationProductsActivity.class, open).setup().get();

        // Recommended tab: the plan's product; a tap shows it, Details opens its screen.
        TestBackend.waitUntil(() -> row(screen, "Vitamin D") != null);
        // "Vitamin D" is expected to come from tr1's plan as served by the StubServer.
        row(screen, "Vitamin D").performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProductDetailDialog);
        // The positive button of the detail dialog starts the details screen, and its intent is
        // then taken from the products screen's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        RecommendedProductDetailsActivity detailScreen = Robolectric.buildActivity(RecommendedProductDetailsActivity.class, details).setup().get();
        // The content is filled asynchronously; once it is non-empty it must begin with the
        // product name, a blank line, then its description.
        TestBackend.waitUntil(() -> ((TextView) detailScreen.findViewById(R.id.content)).length() > 0);
        assertTrue(((TextView) detailScreen.findViewById(R.id.content)).getText().toString().startsWith("Vitamin D\n\nDaily supplement"));

        // My products tab: a tap opens the product, a new name is saved and listed.
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // next_btn is checked straight after switching to the second tab, where it must be
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_btn).getVisibility());
        TestBackend.waitUntil(() -> row(screen, "Calm drops") != null);
        row(screen, "Calm drops").performClick();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NewProductDialog && ShadowDialog.getLatestDialog().isShowing());
        NewProductDialog dialog = (NewProductDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.product_name)).setText("Calm drops forte");
        dialog.findViewById(R.id.dialog_positive).performClick();
        // Both the stored name and the listed row must change, so the save has reached the
        // database and the list has refreshed.
        TestBackend.waitUntil(() -> "Calm drops forte".equals(MedicationTestSupport.db().embPurchasedMedicationDao().getById(mine.id).getPurchasedMedication().name)
                && row(screen, "Calm drops forte") != null);
    }

    @Test
    public void theSelectedTabsLabelStandsOutFromItsBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menuMore);
        TestBackend.waitUntil(() -> main.findViewById(R.id.more_medication_products) != null);
        main.findViewById(R.id.more_medication_products).performClick();
        MedicationProductsActivity screen = Robolectric.buildActivity(MedicationProductsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The first child of TabLayout is the strip that holds the tab views, and the selected
        // position picks the selected tab's view from it.
        ViewGroup selected = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getSelectedTabPosition());
        TextView label = null;
        // If the tab view has more than one TextView child, the last one found is taken as the
        // label.
        for (int i = 0; i < selected.getChildCount(); i++) {
            if (selected.getChildAt(i) instanceof TextView) label = (TextView) selected.getChildAt(i);
        }
        // The tab background must be a GradientDrawable; its default color is compared with the
        // label's current text color, and the test fails if they are equal.
        int background = ((GradientDrawable) selected.getBackground()).getColor().getDefaultColor();
        assertNotEquals(background, label.getCurrentTextColor());
    }
}
