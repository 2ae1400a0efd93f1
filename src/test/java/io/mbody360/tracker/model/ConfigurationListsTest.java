/*
 * Stores every configuration list into an in-memory Room database and checks the version rows and
 * that updating a list replaces its contents. lists() builds one JSON document that gives every
 * list the same fake item, except meals whose items the test passes; Gson parses it into
 * ConfigurationLists. store() passes each list to its entity's update in turn. Robolectric runs
 * with a plain Application so the app's own startup is not run.
 */
package io.mbody360.tracker.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.google.gson.Gson;

import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationListsTest {
    /**
     * Fourteen names, matching the fourteen update calls in store() and the version count asserted
     * below.
     */
    private static final String[] NAMES = {"condition_categories", "exercise_categories", "meals", "nutritions",
            "recipe_categories", "sleep_qualities", "stool_qualities", "body_parameters", "goal_types", "genders",
            "plan_day_notes_section", "day_moments", "medication_delivery_methods", "medication_times_of_day"};

    private MBodyDatabase db;

    @Before
    public void setUp() {
        // A new in-memory database per test; main-thread queries are allowed because the test
        // calls the DAOs directly on its own thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MBodyDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Example: lists(100, m) gives {"condition_categories": {"timestamp": 100, "items": [...]},
     * ...}. Each item has id name+"1" and nested conditions and exercises arrays, so condition and
     * exercise categories get children.
     */
    private static ConfigurationLists lists(long timestamp, String mealIds) {
        StringBuilder json = new StringBuilder("{");
        for (String name : NAMES) {
            String items = name.equals("meals") ? mealIds
                    : "{\"id\": \"" + name + "1\", \"name\": \"" + name + "\", \"display_order\": 1,"
                    + " \"conditions\": [{\"id\": \"c1\", \"name\": \"Headache\"}],"
                    + " \"exercises\": [{\"id\": \"e1\", \"name\": \"Walk\", \"class_tag\": \"WALK\"}]}";
            json.append('"').append(name).append("\": {\"timestamp\": ").append(timestamp)
                    .append(", \"items\": [").append(items).append("]},");
        }
        // Drops the comma left after the last list before the closing brace is appended.
        json.setLength(json.length() - 1);
        return new Gson().fromJson(json.append('}').toString(), ConfigurationLists.class);
    }

    private void store(ConfigurationLists c) {
        EMBConditionCategory.update(db, c.conditionCategories);
        EMBExerciseCategory.update(db, c.exerciseCategories);
        EMBMeal.update(db, c.meals);
        EMBNutrition.update(db, c.nutritions);
        EMBRecipeCategory.update(db, c.recipeCategories);
        EMBSleepQuality.update(db, c.sleepQualities);
        EMBStoolQuality.update(db, c.stoolQualities);
        EMBBodyParameter.update(db, c.bodyParameters);
        EMBGoalType.update(db, c.goalTypes);
        EMBGender.update(db, c.genders);
        EMBNoteSection.update(db, c.planDayNotesSection);
        EMBDayMoment.update(db, c.dayMoments);
        EMBMedicationDeliveryMethod.update(db, c.medicationDeliveryMethods);
        EMBMedicationTimeOfDay.update(db, c.medicationTimesOfDay);
    }

    @Test
    public void storingAllListsCountsFourteenAndAnUpdateReplacesAList() {
        // The first store holds two meals, m1 and m2.
        store(lists(100, "{\"id\": \"m1\", \"name\": \"Breakfast\"}, {\"id\": \"m2\", \"name\": \"Lunch\"}"));
        // One version row per list: 14.
        assertEquals(14, EMBConfigurationListVersion.getCount(db));
        // Condition c1 links back to the category it came in, whose id is "condition_categories1".
        assertEquals("condition_categories1", db.embConditionDao().getByServerId("c1").getCategory().serverId);
        assertEquals(1, db.embExerciseDao().getAll().size());

        ConfigurationLists again = lists(200, "{\"id\": \"m3\", \"name\": \"Dinner\"}");
        // Only meals and exercise categories are sent again, with timestamp 200.
        EMBMeal.update(db, again.meals);
        EMBExerciseCategory.update(db, again.exerciseCategories);

        List<EMBMeal> meals = EMBMeal.all(db);
        // The update replaced the list: m1 and m2 are gone and only m3 "Dinner" remains.
        assertEquals(1, meals.size());
        assertEquals("Dinner", meals.get(0).name);
        // Exercise e1, sent again, is still stored once.
        assertEquals(1, db.embExerciseDao().getAll().size());
        // Updating changes existing version rows rather than adding any: still 14, and the meals
        // row now holds 200.
        assertEquals(14, EMBConfigurationListVersion.getCount(db));
        assertEquals(Long.valueOf(200), db.embConfigurationListVersionDao().getByListName("meals").timestamp);
    }
}
