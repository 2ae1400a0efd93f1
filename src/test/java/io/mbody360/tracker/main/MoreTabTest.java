/*
 * Robolectric tests of the main screen's More tab. Each test restarts the stub backend and logs in
 * with tr1 as the current track, started two days ago. openMore builds MainActivity and switches
 * it to the More tab, and click taps a row and returns the intent it started. Robolectric does not
 * launch started activities or services, so the tests read each intent from the shadow and build
 * the target themselves with it. The tests cover each row's target, switching to another plan, the
 * plan videos, downloading and opening a document, and the shop list.
 */
package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.app;
import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static io.mbody360.tracker.main.MainTestSupport.planTabDays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.activities.VideosActivity;
import io.mbody360.tracker.main.ui.fragments.MoreFragment;
import io.mbody360.tracker.more.ui.activities.DocumentsActivity;
import io.mbody360.tracker.more.ui.activities.ShopListActivity;
import io.mbody360.tracker.planselection.PlanSelectionActivity;
import io.mbody360.tracker.planselection.PlanSelectionTest;
import io.mbody360.tracker.services.DownloadService;
import io.mbody360.tracker.ui.activities.TourActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * A fresh stub backend per test; tests may change its state before the app fetches from it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Restarting gives every test a clean server state; tearDown stops it again.
        server = TestBackend.restart();
        // Offset -2 makes tr1 a plan already in progress when the screens open.
        loginWithPlan(server, -2);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Builds a new MainActivity on each call and returns only once the More rows can be clicked.
     */
    private static MainActivity openMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menuMore);
        // Both checks are needed: the more_videos row shows the fragment's views are inflated, and
        // the instanceof check shows the container holds MoreFragment.
        TestBackend.waitUntil(() -> main.findViewById(R.id.more_videos) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MoreFragment);
        return main;
    }

    /**
     * Returns and consumes the next intent the activity started; if the click started none it
     * returns null, and the callers' getComponent() then throws NullPointerException.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreOpensEachScreen() {
        MainActivity main = openMore();

        // Each click consumes its own intent, so these assertions check separate launches in
        // order; some targets are compared by class-name string.
        assertEquals("io.mbody360.tracker.profile.ProfileActivity", click(main, R.id.more_profile).getComponent().getClassName());
        assertEquals("io.mbody360.tracker.more.ui.activities.GoalsActivity", click(main, R.id.more_goals).getComponent().getClassName());
        assertEquals("io.mbody360.tracker.main.ui.activities.MedicationProductsActivity",
                click(main, R.id.more_medication_products).getComponent().getClassName());
        assertEquals(VideosActivity.class.getName(), click(main, R.id.more_videos).getComponent().getClassName());
        assertEquals(ShopListActivity.class.getName(), click(main, R.id.more_shop_list).getComponent().getClassName());
        assertEquals(TourActivity.class.getName(), click(main, R.id.more_tour).getComponent().getClassName());
        Intent documents = click(main, R.id.more_plan_documents);
        assertEquals(DocumentsActivity.class.getName(), documents.getComponent().getClassName());
        // Besides the target class, the documents row must pass PLAN_DOCUMENTS as the
        // DOCUMENT_TYPE extra.
        assertEquals(DocumentsActivity.PLAN_DOCUMENTS, documents.getStringExtra(DocumentsActivity.DOCUMENT_TYPE));
    }

    @Test
    public void choosingAnotherPlanMakesItCurrentAndTheMainScreenShowsIt() {
        // Makes tr2's plan available on the server, so the selection screen lists two tracks.
        server.state().tracks.get("tr2").planDeleted = false;
        Intent choose = click(openMore(), R.id.more_plan_selection);
        // The default passed is false, so a missing extra fails the check just like a false one.
        assertTrue(choose.getBooleanExtra(PlanSelectionActivity.EXTRA_LAUNCHED_BY_USER, false));
        PlanSelectionActivity selection = Robolectric.buildActivity(PlanSelectionActivity.class, choose).setup().get();
        // The list loads asynchronously; items comes from PlanSelectionTest and is polled until
        // both tracks are shown.
        TestBackend.waitUntil(() -> PlanSelectionTest.items(selection).size() == 2);

        // The second entry is tapped; the preference check below expects it to be tr2.
        PlanSelectionTest.items(selection).get(1).performClick();
        // Picking a plan ends with the selection screen starting another activity; waiting for
        // that means the choice is saved before the preference is read.
        TestBackend.waitUntil(() -> shadowOf(selection).peekNextStartedActivity() != null);
        assertEquals("tr2", PreferenceManager.getDefaultSharedPreferences(app()).getString("current_track", null));
        // A new MainActivity shows the chosen plan: tr2 yields 30 labels, and index 28 reads "Day
        // 28" because index 0 is the entry before day 1.
        List<String> days = planTabDays(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(30, days.size());
        assertEquals("Day 28", days.get(28));
    }

    @Test
    public void videosListsThePlanVideosAndATapStartsTheYoutubeViewer() {
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, click(openMore(), R.id.more_videos)).setup().get();
        RecyclerView list = videos.findViewById(R.id.list);
        // Waits for one adapter item and one bound child view, so getChildAt(0) below exists.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        assertEquals("Introduction", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent view = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The tap must start ACTION_VIEW with a vnd.youtube: URI carrying the video id, not a web
        // link.
        assertEquals("vnd.youtube:p1v1intro", view.getDataString());
    }

    @Test
    public void documentsDownloadsAPlanDocumentAndOpensItInAViewer() throws Exception {
        // WRITE_EXTERNAL_STORAGE is granted before the screen is built.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentsActivity documents = Robolectric.buildActivity(DocumentsActivity.class,
                click(openMore(), R.id.more_plan_documents)).setup().get();
        RecyclerView list = documents.findViewById(R.id.list);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Guide.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).performClick();
        // The first tap on a document not yet on disk starts DownloadService rather than a viewer.
        TestBackend.waitUntil(() -> shadowOf(documents).peekNextStartedService() != null);
        Intent download = shadowOf(documents).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services, so the test creates the service and delivers
        // the intent itself, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The file is expected under the app's files dir, in documents/, named from the plan and
        // file ids.
        File file = new File(app().getFilesDir(), "documents/document_p1-f1.pdf");
        // Waits for both the file on disk and the row's status text switching to
        // document_downloaded, since the two may update at different moments.
        TestBackend.waitUntil(() -> file.exists() && ((TextView) list.getChildAt(0).findViewById(R.id.status))
                .getText().toString().equals(app().getString(R.string.document_downloaded)));
        // The bytes must decode as UTF-8 to exactly the text the stub server serves.
        assertEquals("Plan guide of the 21 day reset.", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // A second tap on the now downloaded document opens a viewer instead of downloading again.
        list.getChildAt(0).performClick();
        Intent viewer = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString().startsWith("content://"));
    }

    @Test
    public void shopListShowsThePlanLists() {
        ShopListActivity shopList = Robolectric.buildActivity(ShopListActivity.class, click(openMore(), R.id.more_shop_list)).setup().get();
        // The shop list is rendered as HTML into a WebView, so the test waits for its
        // loadDataWithBaseURL call.
        TestBackend.waitUntil(() -> shadowOf((WebView) shopList.findViewById(R.id.content)).getLastLoadDataWithBaseURL() != null);

        // Checks that the list's name becomes a heading followed by its own HTML list items.
        assertTrue(shadowOf((WebView) shopList.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data
                .contains("<h3>Week 1</h3><ul><li>Oats</li><li>Spinach</li></ul>"));
    }
}
