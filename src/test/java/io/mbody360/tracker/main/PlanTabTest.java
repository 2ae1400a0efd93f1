/*
 * Tests the Plan tab for tr1's 21-day plan. They check the day labels, opening a day's notes in
 * PlanActivity, and the shorter list when the plan hides its meal plan. Each test restarts the
 * stub backend; the hidden-meal-plan test changes the server's plan before loginWithPlan so the
 * download carries the flag.
 */
package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static io.mbody360.tracker.main.MainTestSupport.planTabDays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.activities.PlanActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlanTabTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void planTabListsTheDaysAndADayOpensItsNotesWithTheMealPlan() {
        loginWithPlan(server, -2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> labels = planTabDays(main);
        ViewGroup days = main.findViewById(R.id.days);
        // 23 labels: "Before you start", days 1 to 21, then "After the plan". With offset -2 today
        // is day 3, so index 3 reads "Today (Day 3)" and index 4 "Tomorrow (Day 4)".
        assertEquals(23, labels.size());
        assertEquals("Before you start", labels.get(0));
        assertEquals("Day 2", labels.get(2));
        assertEquals("Today (Day 3)", labels.get(3));
        assertEquals("Tomorrow (Day 4)", labels.get(4));
        assertEquals("After the plan", labels.get(22));

        // Tapping index 3 (today) starts PlanActivity; the test builds it from that intent, as
        // Robolectric does not.
        days.getChildAt(3).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), open.getComponent().getClassName());
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, open).setup().get();
        ShadowWebView web = shadowOf((WebView) plan.findViewById(R.id.content));
        // The day's notes reach the WebView asynchronously.
        TestBackend.waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);

        String html = web.getLastLoadDataWithBaseURL().data;
        // The HTML is the failure message, so a failed check prints the whole page.
        assertTrue(html, html.contains("<h3>Focus</h3><p>Eat whole foods.</p><h3>Meal Plan</h3>"));
        assertTrue(html, html.contains("<b>Breakfast</b><ul><li>Oatmeal</li></ul>"));
        // The detail screen's title repeats the tapped label.
        assertEquals("Today (Day 3)", ((TextView) plan.findViewById(R.id.appbarTitle)).getText().toString());
    }

    @Test
    public void aHiddenMealPlanListsItsOwnDayRangesBetweenTheDaysBeforeAndAfter() {
        // Set on the server before login so the plan the app downloads has the flag.
        server.state().tracks.get("tr1").plan.addProperty("hidden_meal_plan", true);
        loginWithPlan(server, -2);

        // With the meal plan hidden, the 21 single days collapse into one "Days 1-21" range
        // between the entries before and after.
        assertEquals(Arrays.asList("Before you start", "Days 1-21", "After the plan"),
                planTabDays(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
