/*
 * Builds TourActivity under Robolectric, waits for its pager adapter, then checks the page count
 * and how the toolbar button's text follows the current page.
 */
package io.mbody360.tracker.onboarding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.ui.activities.TourActivity;

/** The tour pages through the tour drawables; its toolbar button reads Skip, then Done on the last page. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Test
    public void skipTurnsIntoDoneOnTheLastPage() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        TestBackend.waitUntil(() -> tour.pager.getAdapter() != null);
        assertEquals(3, tour.pager.getAdapter().getCount());
        assertEquals("Skip", tour.button.getText().toString());

        // Page 1 is a middle page, so the label stays Skip; only index 2, the last of the three
        // pages, switches it to Done.
        tour.pager.setCurrentItem(1);
        assertEquals("Skip", tour.button.getText().toString());
        tour.pager.setCurrentItem(2);
        assertEquals("Done", tour.button.getText().toString());
    }
}
