/*
 * Stores a client and a downloaded plan through the model classes' update methods into an
 * in-memory Room database, then reads them back through DAOs and relations. Meals and note
 * sections are stored first, since the plan's meals, supplements and notes name them by server id
 * (meal_id, section_id). The client is stored next, since plan update takes its stored track. The
 * plan is stored twice to check the second call adds no duplicates.
 */
package io.mbody360.tracker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.room.Room;

import com.google.gson.Gson;

import io.mbody360.tracker.api.entities.client.ClientModel;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDaySupplementWithPlan;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;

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
public class PlanStorageTest {
    /**
     * One client with a practitioner and one active track, tr1, that points at plan p1.
     */
    private static final String CLIENT = "{\"id\": \"cl1\", \"first_name\": \"Ann\", \"last_name\": \"Lee\","
            + " \"practitioner\": {\"id\": \"pr1\", \"display_name\": \"Dr. Smith\", \"photo_id\": \"ph1\","
            + " \"phones\": [{\"id\": \"t1\", \"number\": \"555\"}]},"
            + " \"tracks\": [{\"id\": \"tr1\", \"plan_id\": \"p1\", \"start_date\": \"01-03-2026\", \"active\": true}]}";
    /**
     * A 14-day plan: a prep day covering days -3 to 0, "Week 1" covering 1 to 7, Oatmeal for meal
     * m1 on days 1 to 7, Zinc with m1 and Iron with m2 on days 1 to 14, and one shop list.
     */
    private static final String PLAN = "{\"id\": \"p1\", \"name\": \"Reset\", \"duration\": 14,"
            + " \"days\": [{\"id\": \"d0\", \"name\": \"Prep\", \"from_day\": -3, \"to_day\": 0,"
            + "   \"notes\": [{\"id\": \"n1\", \"section_id\": \"ns1\", \"text\": \"Shop\", \"position\": 1}]},"
            + "  {\"id\": \"d1\", \"name\": \"Week 1\", \"from_day\": 1, \"to_day\": 7}],"
            + " \"meals\": [{\"id\": \"pm1\", \"name\": \"Oatmeal\", \"meal_id\": \"m1\", \"min_day\": 1, \"max_day\": 7}],"
            + " \"supplements\": [{\"id\": \"s1\", \"name\": \"Zinc\", \"meal_id\": \"m1\", \"min_day\": 1, \"max_day\": 14},"
            + "  {\"id\": \"s2\", \"name\": \"Iron\", \"meal_id\": \"m2\", \"min_day\": 1, \"max_day\": 14}],"
            + " \"shop_lists\": [{\"id\": \"sl1\", \"name\": \"Week 1\", \"text\": \"<ul></ul>\", \"display_order\": 1}]}";

    private MBodyDatabase db;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MBodyDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aDownloadedPlanIsReadBackThroughTheDaos() {
        Gson gson = new Gson();
        // Config lists are stored with the same helpers the app uses, each as a single ItemList.
        EMBMeal.update(db, gson.fromJson("{\"timestamp\": 1, \"items\": [{\"id\": \"m1\", \"name\": \"Breakfast\"},"
                + " {\"id\": \"m2\", \"name\": \"Lunch\"}]}", ConfigurationLists.ItemList.class));
        EMBNoteSection.update(db, gson.fromJson("{\"timestamp\": 1, \"items\": [{\"id\": \"ns1\", \"name\": \"Nutrition\"}]}",
                ConfigurationLists.ItemList.class));
        EMBClient.update(db, gson.fromJson(CLIENT, ClientModel.class));
        // The track row written by EMBClient.update; the plan is stored against it.
        EMBTrack track = db.embTrackDao().getByServerId("tr1").getTrack();

        PlanModel model = gson.fromJson(PLAN, PlanModel.class);
        EMBPlan plan = EMBPlan.update(db, track, model);
        // Same model again: the shop list count below stays 1, so a repeated update adds no rows.
        EMBPlan.update(db, track, model);

        assertEquals("Reset", EMBPlan.getById(db, plan.id).name);
        assertEquals(plan.id, EMBShopList.getByServerId(db, "sl1").getPlan().id);
        assertEquals(1, EMBShopList.getAll(db).size());
        // Day 3 lies within 1 to 7, so it resolves to plan day d1.
        assertEquals("d1", plan.dayByNumber(db, 3).getPlanDay().serverId);
        EMBMeal breakfast = db.embMealDao().getByServerId("m1");
        // On day 3 with meal m1, only Oatmeal (days 1 to 7) matches.
        assertEquals("Oatmeal", EMBPlanDayMeal.findFor(db, plan, 3, breakfast).get(0).name);

        // For meal m2 on day 3 only Iron matches; Zinc belongs to m1.
        List<PlanDaySupplementWithPlan> lunch = db.embPlanDaySupplementDao().getEntriesFor(plan.id, 3, "m2");
        assertEquals(1, lunch.size());
        assertEquals("Iron", lunch.get(0).getSupplement().name);

        TrackWithClientAndPlan stored = db.embTrackDao().getById(track.id);
        // The day running from -3 to 0 becomes the plan's pre-plan day.
        assertEquals("Prep", stored.getPlanRel().getPrePlanDay().name);
        assertEquals("Dr. Smith", stored.getClientRel().getPractitionerRel().getPractitioner().displayName);
        EMBPlanDay prep = stored.getPlanRel().getPrePlanDay();
        assertEquals("Shop", prep.notes(db).get(0).getDayNote().text);
        // The note's section ns1 resolves to the section stored at the start.
        assertNotNull(prep.notes(db).get(0).getSection());
    }
}
