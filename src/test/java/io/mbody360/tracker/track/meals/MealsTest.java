/*
 * Tests the nutrition screens. The meals list covers water servings. A single meal screen covers
 * planned-meal ticks, servings inputs, and a note with text and a photo; the read-only state of a
 * cancelled track is also checked. Each test logs in on tr1 against a restarted stub server and
 * drives the UI. It then waits until the server has recorded the upload and the matching DAO has
 * nothing left to sync, before checking stored and uploaded values. openBreakfast goes from the
 * Track tab to the meals list and on to the "Breakfast" meal screen.
 */
package io.mbody360.tracker.track.meals;

import static io.mbody360.tracker.track.body.TrackEntrySupport.db;
import static io.mbody360.tracker.track.body.TrackEntrySupport.row;
import static io.mbody360.tracker.track.body.TrackEntrySupport.tr1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.model.EMBMealNoteDayEntry;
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
        // Waits for all five list items, not only the first row, before the water row is tapped.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 5);

        // Each tap on the water row adds one serving: 0 → 1 on the first tap, then 1 → 2 on the
        // second, which is why the second tap looks for "Water: 1 serving".
        row(list, "Water:").performClick();
        row(list, "Water: 1 serving").performClick();

        TestBackend.waitUntil(() -> server.state().uploadsOf("nutrition").size() >= 1
                && db().embNutritionDayEntryDao().getSyncNeeded().isEmpty()
                && db().embNutritionDayEntryDao().getServingsForWater(tr1(), db().embMealDao().getDailyWaterIntakeMeal().id, 3) == 2);
        // Two servings shown as 16 oz means 8 oz per serving in the user's imperial units.
        assertEquals("Water: 2 servings = 16 oz", ((TextView) row(list, "Water:")).getText().toString());
        java.util.List<State.Upload> sent = server.state().uploadsOf("nutrition");
        assertEquals(2.0, sent.get(sent.size() - 1).entry.get("servings").getAsDouble(), 0.0);
    }

    @Test
    public void servingsOfANutritionInAMealAreSavedAndUploadedAndAnOnPlanMealTickedIsStoredAndUploaded() {
        TrackMealActivity screen = openBreakfast();
        RecyclerView list = screen.findViewById(R.id.list);
        // Breakfast's local meal id, found from its server id m1, is the key for the planned-meal
        // summary.
        long breakfast = db().embMealDao().getByServerId("m1").id;

        ((View) row(list, "Oatmeal").getParent()).performClick();
        TestBackend.waitUntil(() -> db().embPlannedMealDayEntryDao().getSummary(tr1(), breakfast, 3).size() == 1
                && !server.state().uploadsOf("planned-meals").isEmpty());
        com.google.gson.JsonObject tick = server.state().uploadsOf("planned-meals").get(0).entry;
        // The tick upload names the meal plan, meal and track by their server ids.
        assertEquals("p1-pm1", tick.get("mealPlanId").getAsString());
        assertEquals("m1", tick.get("mealId").getAsString());
        assertEquals("tr1", tick.get("trackId").getAsString());

        // Child 1 of the "Vegetables" row is its servings input, next to the label.
        EditText servings = (EditText) ((ViewGroup) row(list, "Vegetables").getParent()).getChildAt(1);
        servings.setText("2");
        // The servings are saved when the done action is triggered on the input.
        servings.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestBackend.waitUntil(() -> server.state().uploadsOf("nutrition").size() >= 1
                && db().embNutritionDayEntryDao().getSyncNeeded().isEmpty());
        assertEquals("Vegetables: 2 servings = 2 cups or 1 cup", ((TextView) row(list, "Vegetables:")).getText().toString());
        // get(0) is the first nutrition upload, the one for the vegetables servings set above.
        assertEquals(2.0, server.state().uploadsOf("nutrition").get(0).entry.get("servings").getAsDouble(), 0.0);
    }

    @Test
    public void aMealOfACancelledTrackIsReadOnly() {
        io.mbody360.tracker.model.EMBTrack track = db().embTrackDao().getById(tr1()).getTrack();
        track.cancelled = true;
        track.save(db());
        // The meal screen is opened directly with the day and local meal id, without going through
        // the Track tab, after tr1 has been marked cancelled locally.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackMealActivity.class)
                .putExtra("dayNumber", 3).putExtra("mealId", db().embMealDao().getByServerId("m1").id);
        TrackMealActivity screen = TrackEntrySupport.launch(TrackMealActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.list);

        View oatmeal = (View) row(list, "Oatmeal").getParent();
        oatmeal.performClick();
        // On a cancelled track, tapping the meal row leaves its checkbox unticked.
        assertFalse(((CheckBox) oatmeal.findViewById(R.id.checkbox)).isChecked());
        assertFalse(((ViewGroup) row(list, "Vegetables").getParent()).getChildAt(1).isEnabled());
        assertFalse(screen.findViewById(R.id.meal_note_text).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.meal_note_save).getVisibility());
    }

    @Test
    public void aMealsNoteIsStoredShownAgainAndUploadedNamingTheMealByItsServerId() {
        TrackMealActivity screen = openBreakfast();
        View save = screen.findViewById(R.id.meal_note_save);
        TestBackend.waitUntil(() -> save.getVisibility() == View.VISIBLE);
        // The first save happens with an empty note. A second screen on the same intent is then
        // opened, and the count of zero shows that the empty note was not stored.
        save.performClick();
        TrackMealActivity before = TrackEntrySupport.launch(TrackMealActivity.class, screen.getIntent());
        TestBackend.waitUntil(() -> before.findViewById(R.id.meal_note_save).getVisibility() == View.VISIBLE);
        assertEquals(0, db().embMealNoteDayEntryDao().numberOfInstancesWith(tr1(), 3));
        ((EditText) screen.findViewById(R.id.meal_note_text)).setText("Ate late");
        save.performClick();

        TestBackend.waitUntil(() -> !server.state().uploadsOf("meal-notes").isEmpty()
                && db().embMealNoteDayEntryDao().getSyncNeeded().isEmpty());
        List<State.Upload> sent = server.state().uploadsOf("meal-notes");
        assertEquals(1, sent.size());
        assertEquals("Ate late", sent.get(0).entry.get("summary").getAsString());
        assertEquals("m1", sent.get(0).entry.get("mealId").getAsString());

        ((EditText) screen.findViewById(R.id.meal_note_text)).setText("Ate late, slowly");
        save.performClick();
        TestBackend.waitUntil(() -> server.state().uploadsOf("meal-notes").size() == 2
                && db().embMealNoteDayEntryDao().getSyncNeeded().isEmpty());
        State.Upload second = server.state().uploadsOf("meal-notes").get(1);
        // The edited note is uploaded under the same server id, so it updates the first note
        // rather than adding a second one.
        assertEquals(sent.get(0).serverId, second.serverId);
        // A freshly opened screen on the same intent has to show the edited text read back from
        // storage.
        TrackMealActivity again = TrackEntrySupport.launch(TrackMealActivity.class, screen.getIntent());
        TestBackend.waitUntil(() -> ((EditText) again.findViewById(R.id.meal_note_text)).getText().toString().equals("Ate late, slowly"));
    }

    @Test
    public void aPhotoPickedForTheNoteIsShownFromItsFileAndUploaded() throws Exception {
        TrackMealActivity screen = openBreakfast();
        View photo = screen.findViewById(R.id.meal_note_photo);
        TestBackend.waitUntil(() -> photo.getVisibility() == View.VISIBLE);
        // A 64×48 PNG is written to the cache so its width can be checked once the image is shown.
        File file = new File(screen.getCacheDir(), "meal.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(screen);
        photo.performClick();
        // The first intent started is the picker. Its result hands back the file URI, and the
        // screen then starts a crop request.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        // The crop activity is only created, not fully set up. Its result code and intent are then
        // handed back to the meal screen as the crop result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).create().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        TestBackend.waitUntil(() -> !server.state().uploadsOf("meal-notes").isEmpty()
                && db().embMealNoteDayEntryDao().getSyncNeeded().isEmpty());
        EMBMealNoteDayEntry note = db().embMealNoteDayEntryDao().entryFor(tr1(), db().embMealDao().getByServerId("m1").id, 3);
        // The photo bytes that the server stored under the note's photoId must equal the bytes of
        // the local file that the note points to.
        assertArrayEquals(Files.readAllBytes(new File(note.photo).toPath()), server.state().photos.get(note.photoId));
        assertEquals(note.photoId, server.state().uploadsOf("meal-notes").get(0).entry.get("photoId").getAsString());
        ImageView image = screen.findViewById(R.id.meal_note_image);
        // A width of 64 shows that the image view holds the bitmap decoded from the picked file.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    private TrackMealActivity openBreakfast() {
        TrackMealsActivity meals = TrackEntrySupport.launch(TrackMealsActivity.class, TrackEntrySupport.openFromTrackTab(R.id.track_nutrition));
        row(meals.findViewById(R.id.list), "Breakfast").performClick();
        return TrackEntrySupport.launch(TrackMealActivity.class, shadowOf(meals).getNextStartedActivity());
    }
}
