package io.mbody360.tracker.api.entities.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plan as the server sends it for a track, stored by EMBPlan.update. Ids are server ids (strings);
 * a field that refers to a configuration item or to another part of the plan holds its server id.
 * JSON:
 * {"id": "p1", "name": "21 day plan", "duration": 21, "hidden_meal_plan": false,
 *  "e_commerce_url": "", "unavailable_supplements": "",
 *  "track_intermittent_fasting": true, "track_meditation": true, "track_sleep": true,
 *  "track_fluids": true, "track_exercise": true,
 *  "body_parameters": ["bp1"], "conditions": ["c1"], "nutritions": ["n1"],
 *  "days": [Day], "meals": [Meal], "supplements": [Supplement], "reminders": [Reminder],
 *  "daily_messages": [DailyMessage], "videos": [Video], "documents": [Document],
 *  "shop_lists": [ShopItem], "recipes": [Recipe], "recommended_medications": [RecommendedMedication],
 *  "pain_index_scale": [PainIndex]}
 */
public class PlanModel {
    @SerializedName("id") public String id;
    @SerializedName("name") public String name;
    @SerializedName("duration") public int duration;
    @SerializedName("hidden_meal_plan") public boolean hiddenMealPlan;
    @SerializedName("e_commerce_url") public String eCommerceUrl;
    @SerializedName("unavailable_supplements") public String unavailableSupplements;
    @SerializedName("track_intermittent_fasting") public boolean trackIntermittentFasting;
    @SerializedName("track_meditation") public boolean trackMeditation;
    @SerializedName("track_sleep") public boolean trackSleep;
    @SerializedName("track_fluids") public boolean trackFluids;
    @SerializedName("track_exercise") public boolean trackExercise;
    /** Server ids of the body parameters (configuration) the plan tracks. */
    @SerializedName("body_parameters") public List<String> bodyParameters;
    /** Server ids of the conditions (configuration) the plan tracks. */
    @SerializedName("conditions") public List<String> conditions;
    /** Server ids of the nutritions (configuration) the plan tracks. */
    @SerializedName("nutritions") public List<String> nutritions;
    @SerializedName("days") public List<Day> days;
    @SerializedName("meals") public List<Meal> meals;
    @SerializedName("supplements") public List<Supplement> supplements;
    @SerializedName("reminders") public List<Reminder> reminders;
    @SerializedName("daily_messages") public List<DailyMessage> dailyMessages;
    @SerializedName("videos") public List<Video> videos;
    @SerializedName("documents") public List<Document> documents;
    @SerializedName("shop_lists") public List<ShopItem> shopLists;
    @SerializedName("recipes") public List<Recipe> recipes;
    @SerializedName("recommended_medications") public List<RecommendedMedication> recommendedMedications;
    @SerializedName("pain_index_scale") public List<PainIndex> painIndexScale;

    /**
     * Plan days from_day..to_day sharing notes; a range before day 1 is the pre-plan day, one after
     * duration the post-plan day. {"id": "d1", "name": "Days 1-7", "from_day": 1, "to_day": 7,
     * "day_overhang": 0, "notes": [Note]}
     */
    public static class Day {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("from_day") public int fromDay;
        @SerializedName("to_day") public int toDay;
        @SerializedName("day_overhang") public int dayOverhang;
        @SerializedName("notes") public List<Note> notes;
    }

    /** {"id": "dn1", "section_id": "ns1" (plan_day_notes_section item), "text": "<p>..</p>", "position": 1} */
    public static class Note {
        @SerializedName("id") public String id;
        @SerializedName("section_id") public String sectionId;
        @SerializedName("text") public String text;
        @SerializedName("position") public int position;
    }

    /**
     * A meal plan item: {"id": "pm1", "name": "Oatmeal", "meal_id": "m1" (meals item), "min_day": 1,
     * "max_day": 7, "meal_mode": 0, "recipe_id": "r1" or null}
     */
    public static class Meal {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("meal_id") public String mealId;
        @SerializedName("min_day") public int minDay;
        @SerializedName("max_day") public int maxDay;
        @SerializedName("meal_mode") public int mealMode;
        @SerializedName("recipe_id") public String recipeId;
    }

    /**
     * {"id": "s1", "name": "Vitamin D", "meal_id": "m1", "min_day": 1, "max_day": 21, "meal_mode": 0,
     * "recommended_medication_id": "rm1" or null, "dose": "1 capsule"}
     */
    public static class Supplement {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("meal_id") public String mealId;
        @SerializedName("min_day") public int minDay;
        @SerializedName("max_day") public int maxDay;
        @SerializedName("meal_mode") public int mealMode;
        @SerializedName("recommended_medication_id") public String recommendedMedicationId;
        @SerializedName("dose") public String dose;
    }

    /** {"id": "re1", "day": 1, "time": "08:00", "message": "Drink water"} */
    public static class Reminder {
        @SerializedName("id") public String id;
        @SerializedName("day") public int day;
        @SerializedName("time") public String time;
        @SerializedName("message") public String message;
    }

    /** {"id": "dm1", "day": 1, "message_type": 0, "message": "Welcome"} */
    public static class DailyMessage {
        @SerializedName("id") public String id;
        @SerializedName("day") public int day;
        @SerializedName("message_type") public int messageType;
        @SerializedName("message") public String message;
    }

    /** {"id": "v1", "name": "Intro", "url": "https://...", "thumbnail": "https://..."} */
    public static class Video {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("url") public String url;
        @SerializedName("thumbnail") public String thumbnail;
    }

    /** A plan file, downloaded later by its id: {"id": "f1", "name": "Guide.pdf"} */
    public static class Document {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
    }

    /** {"id": "sl1", "name": "Week 1", "text": "<ul>..</ul>", "display_order": 1} */
    public static class ShopItem {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("text") public String text;
        @SerializedName("display_order") public Integer displayOrder;
    }

    /**
     * {"id": "r1", "name": "Green smoothie", "category_id": "rc1" (recipe_categories item),
     * "text": "<p>..</p>", "image": "https://..."}
     */
    public static class Recipe {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("category_id") public String categoryId;
        @SerializedName("text") public String text;
        @SerializedName("image") public String image;
    }

    /**
     * {"id": "rm1", "name": "Magnesium", "description": "..", "times_of_day": ["t1"]
     * (medication_times_of_day items)}
     */
    public static class RecommendedMedication {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("description") public String description;
        @SerializedName("times_of_day") public List<String> timesOfDay;
    }

    /** A step of the pain index scale: {"id": "pi1", "position": 0, "value": 0, "name": "No pain"} */
    public static class PainIndex {
        @SerializedName("id") public String id;
        @SerializedName("position") public int position;
        @SerializedName("value") public int value;
        @SerializedName("name") public String name;
    }
}
