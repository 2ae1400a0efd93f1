package io.mbody360.tracker.track.meals;

import static io.mbody360.tracker.track.body.TrackEntrySupport.db;
import static io.mbody360.tracker.track.body.TrackEntrySupport.row;
import static io.mbody360.tracker.track.body.TrackEntrySupport.tr1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.track.activities.TrackMealActivity;
import io.mbody360.tracker.track.activities.TrackMealsActivity;
import io.mbody360.tracker.track.body.TrackEntrySupport;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MealsTest {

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

    @Test
    public void waterServingsOfTheWaterMealAreSavedAndUploadedInTheUsersImperialUnits() {
        Intent intent = TrackEntrySupport.openFromTrackTab(R.id.track_nutrition);
        assertEquals(TrackMealsActivity.class.getName(), intent.getComponent().getClassName());
        TrackMealsActivity screen = TrackEntrySupport.launch(TrackMealsActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.list);
        row(list, "Breakfast");
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 5);

        row(list, "Water:").performClick();
        row(list, "Water: 1 serving").performClick();

        TestBackend.waitUntil(() -> server.state().uploadsOf("nutrition").size() >= 1
                && db().embNutritionDayEntryDao().getSyncNeeded().isEmpty()
                && db().embNutritionDayEntryDao().getServingsForWater(tr1(), db().embMealDao().getDailyWaterIntakeMeal().id, 3) == 2);
        assertEquals("Water: 2 servings = 16 oz", ((TextView) row(list, "Water:")).getText().toString());
        java.util.List<State.Upload> sent = server.state().uploadsOf("nutrition");
        assertEquals(2.0, sent.get(sent.size() - 1).entry.get("servings").getAsDouble(), 0.0);
    }

    @Test
    public void servingsOfANutritionInAMealAreSavedAndUploadedAndAnOnPlanMealTickedIsStoredAndUploaded() {
        TrackMealsActivity meals = TrackEntrySupport.launch(TrackMealsActivity.class, TrackEntrySupport.openFromTrackTab(R.id.track_nutrition));
        row(meals.findViewById(R.id.list), "Breakfast").performClick();
        TrackMealActivity screen = TrackEntrySupport.launch(TrackMealActivity.class, shadowOf(meals).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.list);
        long breakfast = db().embMealDao().getByServerId("m1").id;

        ((View) row(list, "Oatmeal").getParent()).performClick();
        TestBackend.waitUntil(() -> db().embPlannedMealDayEntryDao().getSummary(tr1(), breakfast, 3).size() == 1
                && !server.state().uploadsOf("planned-meals").isEmpty());
        com.google.gson.JsonObject tick = server.state().uploadsOf("planned-meals").get(0).entry;
        assertEquals("p1-pm1", tick.get("mealPlanId").getAsString());
        assertEquals("m1", tick.get("mealId").getAsString());
        assertEquals("tr1", tick.get("trackId").getAsString());

        EditText servings = (EditText) ((ViewGroup) row(list, "Vegetables").getParent()).getChildAt(1);
        servings.setText("2");
        servings.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestBackend.waitUntil(() -> server.state().uploadsOf("nutrition").size() >= 1
                && db().embNutritionDayEntryDao().getSyncNeeded().isEmpty());
        assertEquals("Vegetables: 2 servings = 2 cups or 1 cup", ((TextView) row(list, "Vegetables:")).getText().toString());
        assertEquals(2.0, server.state().uploadsOf("nutrition").get(0).entry.get("servings").getAsDouble(), 0.0);
    }

    @Test
    public void aMealOfACancelledTrackIsReadOnly() {
        io.mbody360.tracker.model.EMBTrack track = db().embTrackDao().getById(tr1()).getTrack();
        track.cancelled = true;
        track.save(db());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackMealActivity.class)
                .putExtra("dayNumber", 3).putExtra("mealId", db().embMealDao().getByServerId("m1").id);
        RecyclerView list = TrackEntrySupport.launch(TrackMealActivity.class, intent).findViewById(R.id.list);

        View oatmeal = (View) row(list, "Oatmeal").getParent();
        oatmeal.performClick();
        assertFalse(((CheckBox) oatmeal.findViewById(R.id.checkbox)).isChecked());
        assertFalse(((ViewGroup) row(list, "Vegetables").getParent()).getChildAt(1).isEnabled());
    }
}
