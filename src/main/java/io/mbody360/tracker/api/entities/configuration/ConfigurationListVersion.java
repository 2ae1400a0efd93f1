/*
 * Holds one long per configuration list. Gson fills it from a JSON object whose keys are the
 * @SerializedName values on the fields, and it is read back through same-named accessors that have
 * no setters. Gson writes the private fields by reflection, so the key strings, not the field
 * names, must match the server's list names. A key absent from the JSON leaves its field at the
 * default 0.
 */
package io.mbody360.tracker.api.entities.configuration;

import com.google.gson.annotations.SerializedName;

/**
 * The server timestamp (a long) of each configuration list, inside Configuration. JSON:
 * {"condition_categories": 1, "exercise_categories": 1, "meals": 1,
 *  ... one long for each list name of ConfigurationLists}
 */
public class ConfigurationListVersion {
    /**
     * Each key string here matches the key of the same list in ConfigurationLists, so a version
     * and the list it describes share one name.
     */
    @SerializedName("condition_categories") private long conditionCategories;
    @SerializedName("exercise_categories") private long exerciseCategories;
    @SerializedName("meals") private long meals;
    @SerializedName("nutritions") private long nutritions;
    @SerializedName("recipe_categories") private long recipeCategories;
    @SerializedName("sleep_qualities") private long sleepQualities;
    @SerializedName("stool_qualities") private long stoolQualities;
    @SerializedName("body_parameters") private long bodyParameters;
    @SerializedName("goal_types") private long goalTypes;
    @SerializedName("genders") private long genders;
    @SerializedName("plan_day_notes_section") private long planDayNotesSection;
    @SerializedName("day_moments") private long dayMoments;
    @SerializedName("medication_delivery_methods") private long medicationDeliveryMethods;
    @SerializedName("medication_times_of_day") private long medicationTimesOfDay;

    /**
     * Accessors only return the parsed value, and no code in this class writes the fields, so an
     * instance keeps the values Gson gave it.
     */
    public long conditionCategories() {
        return conditionCategories;
    }

    public long exerciseCategories() {
        return exerciseCategories;
    }

    public long meals() {
        return meals;
    }

    public long nutritions() {
        return nutritions;
    }

    public long recipeCategories() {
        return recipeCategories;
    }

    public long sleepQualities() {
        return sleepQualities;
    }

    public long stoolQualities() {
        return stoolQualities;
    }

    public long bodyParameters() {
        return bodyParameters;
    }

    public long goalTypes() {
        return goalTypes;
    }

    public long genders() {
        return genders;
    }

    public long planDayNotesSection() {
        return planDayNotesSection;
    }

    public long dayMoments() {
        return dayMoments;
    }

    public long medicationDeliveryMethods() {
        return medicationDeliveryMethods;
    }

    public long medicationTimesOfDay() {
        return medicationTimesOfDay;
    }
}
