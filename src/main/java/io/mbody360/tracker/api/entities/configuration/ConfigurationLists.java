package io.mbody360.tracker.api.entities.configuration;

import com.google.gson.annotations.SerializedName;

import io.mbody360.tracker.model.EMBEntity;

import java.util.List;

/**
 * The configuration lists asked for by name (GET configuration lists). Each list present is
 * {"timestamp": 1700000000, "items": [Item, ...]}; a list not asked for is absent (null). JSON:
 * {"condition_categories": {...}, "exercise_categories": {...}, "meals": {...}, "nutritions": {...},
 *  "recipe_categories": {...}, "sleep_qualities": {...}, "stool_qualities": {...},
 *  "body_parameters": {...}, "goal_types": {...}, "genders": {...}, "plan_day_notes_section": {...},
 *  "day_moments": {...}, "medication_delivery_methods": {...}, "medication_times_of_day": {...}}
 * recipe_categories keep an item's "tags" as the category's tag set.
 */
public class ConfigurationLists {
    @SerializedName("condition_categories") public ItemList conditionCategories;
    @SerializedName("exercise_categories") public ItemList exerciseCategories;
    @SerializedName("meals") public ItemList meals;
    @SerializedName("nutritions") public ItemList nutritions;
    @SerializedName("recipe_categories") public ItemList recipeCategories;
    @SerializedName("sleep_qualities") public ItemList sleepQualities;
    @SerializedName("stool_qualities") public ItemList stoolQualities;
    @SerializedName("body_parameters") public ItemList bodyParameters;
    @SerializedName("goal_types") public ItemList goalTypes;
    @SerializedName("genders") public ItemList genders;
    @SerializedName("plan_day_notes_section") public ItemList planDayNotesSection;
    @SerializedName("day_moments") public ItemList dayMoments;
    @SerializedName("medication_delivery_methods") public ItemList medicationDeliveryMethods;
    @SerializedName("medication_times_of_day") public ItemList medicationTimesOfDay;

    /** One configuration list: its version timestamp and its items. */
    public static class ItemList {
        @SerializedName("timestamp") public long timestamp;
        @SerializedName("items") public List<Item> items;
    }

    /**
     * One item of a list. Every item has "id" (server id), "name", "display_order" and "tags";
     * the other fields are read by the lists named beside them:
     * {"id": "m1", "name": "Breakfast", "display_order": 1, "tags": "", "class_tag": "BREAKFAST"}
     */
    public static class Item {
        @SerializedName("id") public String id;
        @SerializedName("name") public String name;
        @SerializedName("display_order") public Integer displayOrder;
        @SerializedName("tags") public String tags;
        /** body_parameters, exercises, goal_types, meals, nutritions; medication_delivery_methods: the method. */
        @SerializedName("class_tag") public String classTag;
        /** body_parameters: 10 is the pain index. */
        @SerializedName("type") public Integer type;
        /** goal_types: an EMBInputType number. */
        @SerializedName("input_type") public int inputType;
        /** nutritions, exercises. */
        @SerializedName("on_icon") public String onIcon;
        /** exercises. */
        @SerializedName("off_icon") public String offIcon;
        /** nutritions. */
        @SerializedName("add_icon") public String addIcon;
        /** medication_times_of_day. */
        @SerializedName("start_hour") public Integer startHour;
        /** medication_times_of_day. */
        @SerializedName("meal_type") public Integer mealType;
        /** condition_categories: the conditions of the category (Items). */
        @SerializedName("conditions") public List<Item> conditions;
        /** exercise_categories: the exercises of the category (Items). */
        @SerializedName("exercises") public List<Item> exercises;

        /** Copies the fields every item has onto an entity. */
        public void fill(EMBEntity entity) {
            entity.serverId = id;
            entity.name = name;
            entity.displayOrder = displayOrder;
            entity.tags = tags;
        }
    }
}
