/*
 * Turns a count of servings into localized text that says what that many servings amount to for a
 * food category, in metric or imperial units. Each rule pairs a string-resource template with
 * parallel lists of per-serving multipliers and singular and plural unit labels, all read at the
 * same index. servingsTextWithServings formats one number-with-label per multiplier through
 * numberStringFromServings and passes them to the template as format arguments. Rules are built
 * with the chained setters and kept in a static two-level map, keyed by unit system and then by
 * category key, which is filled on the first lookup. convertServings reuses the water rule to turn
 * servings into a volume.
 */
package io.mbody360.tracker.model;

import android.content.Context;

import io.mbody360.tracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class EMBServingRule {

    /**
     * Category identifier; in every rule built below it equals the map key the rule is stored
     * under.
     */
    public String key;
    /**
     * Android string resource id of the format template; its placeholders must match the number of
     * values, since one formatted argument is passed per value.
     */
    public int textTemplate;
    /**
     * Per-serving multipliers, one per template placeholder; most rules put 1.0 at index 0 so the
     * first argument is the serving count itself.
     */
    public List<Float> values;
    /**
     * String resource ids of labels used when the scaled amount is at most 1, indexed like values;
     * an id of 0 drops that whole argument.
     */
    public List<Integer> singleUnits;
    /**
     * Labels used when the scaled amount is above 1, indexed like values.
     */
    public List<Integer> pluralUnits;

    /**
     * Unit system name ("metric" or "imperial") mapped to category key mapped to rule; null until
     * ensureInit first runs, and never rebuilt after that.
     */
    private static Map<String, Map<String, EMBServingRule>> rules;

    // MARK: - Construction

    private EMBServingRule() {
        // Lists start empty rather than null, so a rule given only a template still works:
        // values.size() is 0 and the template is used without arguments.
        this.values = new ArrayList<>();
        this.singleUnits = new ArrayList<>();
        this.pluralUnits = new ArrayList<>();
    }

    /**
     * Start of the builder chain; the template id stays 0 and the lists stay empty until the
     * chained setters run.
     */
    public static EMBServingRule forKey(String key) {
        EMBServingRule me = new EMBServingRule();
        me.key = key;
        return me;
    }

    public EMBServingRule withTemplate(int templateResId) {
        this.textTemplate = templateResId;
        return this;
    }

    public EMBServingRule forValues(Float ... valuesArray) {
        // Each call replaces the list rather than appending to it, and copies into an ArrayList
        // because Arrays.asList returns a fixed-size view of the varargs array.
        this.values = new ArrayList<>();
        this.values.addAll(Arrays.asList(valuesArray));
        return this;
    }

    public EMBServingRule withSingleLabels(Integer ... singleUnitsArray) {
        // Same replace-and-copy as forValues; the order must line up with values index by index.
        this.singleUnits = new ArrayList<>();
        this.singleUnits.addAll(Arrays.asList(singleUnitsArray));
        return this;
    }

    public EMBServingRule andPluralLabels(Integer ... pluralUnitsArray) {
        // Same replace-and-copy; these ids are chosen instead of the single labels once an amount
        // exceeds 1.
        this.pluralUnits = new ArrayList<>();
        this.pluralUnits.addAll(Arrays.asList(pluralUnitsArray));
        return this;
    }

    // MARK: - Getters

    public String servingsTextWithServings(Context context, int servings) {
        String text;
        // A count of 0 is shown as one serving, so the text still gives the amounts for a single
        // serving.
        if (servings == 0) { servings = 1; }

        // The template receives one argument per value, so the branch is picked by how many values
        // the rule has; more than five gives an empty string. Example: metric water has values 1
        // and 250, so with servings 2 the template gets "2" with the servings label and "500" with
        // the ml label.
        switch (this.values.size()) {
            case 0:
                // No values, as for package_food: the template string is returned with no format
                // arguments.
                text = context.getString(this.textTemplate);
                break;
            case 1:
                text = context.getString(this.textTemplate,
                        this.numberStringFromServings(context, servings, 0));
                break;
            case 2:
                text = context.getString(this.textTemplate,
                        this.numberStringFromServings(context, servings, 0),
                        this.numberStringFromServings(context, servings, 1));
                break;
            case 3:
                text = context.getString(this.textTemplate,
                        this.numberStringFromServings(context, servings, 0),
                        this.numberStringFromServings(context, servings, 1),
                        this.numberStringFromServings(context, servings, 2));
                break;
            case 4:
                text = context.getString(this.textTemplate,
                        this.numberStringFromServings(context, servings, 0),
                        this.numberStringFromServings(context, servings, 1),
                        this.numberStringFromServings(context, servings, 2),
                        this.numberStringFromServings(context, servings, 3));
                break;
            case 5:
                text = context.getString(this.textTemplate,
                        this.numberStringFromServings(context, servings, 0),
                        this.numberStringFromServings(context, servings, 1),
                        this.numberStringFromServings(context, servings, 2),
                        this.numberStringFromServings(context, servings, 3),
                        this.numberStringFromServings(context, servings, 4));
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    /**
     * Formats one scaled amount as a whole number, halves or quarters, followed by its unit label;
     * index must be valid for values and for whichever label list is not empty.
     */
    public String numberStringFromServings(Context context, int servings, int index) {
        // The product is computed in float (the Float is unboxed and the int promoted) and then
        // widened to double; with no values it is 0.
        double numServings = servings * (this.values .size() > 0
                ? this.values.get(index)
                : 0.0f);

        // Only the fractional part decides between whole-number and fractional output.
        double fraction = numServings - Math.floor(numServings);

        String servingString;
        int unit;

        if (fraction > 0.0) {
            // A non-whole amount is rounded to the nearest quarter, and the remainder modulo 4
            // then picks whole, half or quarter output.
            int quarters = (int) Math.round(numServings * 4.0);
            if (quarters % 4 == 0) {
                // Rounds to a whole number, e.g. 0.9 gives 4 quarters, printed "1".
                servingString = String.format(Locale.getDefault(), "%d", quarters / 4);
            } else if (quarters % 4 == 2) {
                // quarters is even here, so quarters / 2 is exact integer division; the count is
                // in halves and is not turned into a mixed number. Example: 1.5 gives quarters 6
                // and prints "3/2", while 0.5 prints "1/2".
                int halfUnits = Math.round(quarters / 2);
                servingString = String.format(Locale.getDefault(),"%d/2", halfUnits);
            } else {
                // An odd quarter count prints unreduced over 4, with the whole part included: 0.75
                // prints "3/4" and 1.25 prints "5/4".
                servingString = String.format(Locale.getDefault(),"%d/4", quarters);
            }

        } else {
            // Whole amounts such as 2 × 250 = 500 print with no decimals.
            int wholeUnits = (int)Math.round(numServings);
            servingString = String.format(Locale.getDefault(), "%d", wholeUnits);
        }

        // The label form follows the unrounded amount: exactly 1, and anything below it such as
        // 0.5 cup, takes the single label, while 1.5 takes the plural one.
        if (numServings <= 1) {
            unit = this.singleUnits.size() > 0
                    ? this.singleUnits.get(index)
                    : 0;
        } else {
            unit = this.pluralUnits.size() > 0
                    ? this.pluralUnits.get(index)
                    : 0;
        }

        // A label id of 0, which is also what an empty label list yields, drops the whole
        // argument, number included. Number and label are joined with no separator added.
        if (unit > 0) {
            return String.format(Locale.getDefault(),"%s%s", servingString, context.getString(unit));

        } else {
            return "";
        }
    }

    /**
     * Converts a serving count into the water rule's last unit; any nutrition that is not water
     * gives 0. Example: 3 servings give 3 × 250 = 750 in metric and 3 × 8 = 24 in imperial.
     */
    public static float convertServings(float servings, EMBNutrition nutrition, String system) {
        float newServings = 0.0f;
        if (nutrition.isWater()) {
            EMBServingRule rule = ruleForKey("water", system);
            // Takes the last value rather than index 0, which is the 1.0 serving multiplier.
            newServings = servings * rule.values.get(rule.values.size() - 1);
        }

        return newServings;
    }

    // MARK: - Internals

    public static EMBServingRule ruleForKey(String key, String system) {
        ensureInit();
        // An unknown key in a known system returns null; a system other than "metric" or
        // "imperial" makes the outer get return null, and the chained get then throws
        // NullPointerException.
        return rules.get(system).get(key);
    }

    /**
     * Builds both system maps together on the first call; later calls find the map already set and
     * leave it unchanged.
     */
    private static void ensureInit() {
        if (rules == null) {
            rules = new HashMap<>();
            rules.put("metric", initMetricRules());
            rules.put("imperial", initImperialRules());
        }
    }

    /**
     * In every entry the values, single labels and plural labels have the same length, because
     * numberStringFromServings reads all three at one index.
     */
    private static Map<String, EMBServingRule> initMetricRules() {
        Map<String, EMBServingRule> rules = new HashMap<>();

        rules.put("water", EMBServingRule.forKey("water")
                .withTemplate(R.string.serving_rule_water_metric)
                .forValues(1.0f, 250.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        rules.put("fresh_juice", EMBServingRule.forKey("fresh_juice")
                .withTemplate(R.string.serving_rule_juice_metric)
                .forValues(1.0f, 500.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        rules.put("bottled_juice", EMBServingRule.forKey("bottled_juice")
                .withTemplate(R.string.serving_rule_bottled_juice_metric)
                .forValues(1.0f, 500.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        // Five values, the most servingsTextWithServings will format. With servings 2 this gives
        // "2" fruits, "2" cups, "1" cup from 2 × 0.5, and "1/2" cup from 2 × 0.25, the last two
        // with the single label.
        rules.put("fruits", EMBServingRule.forKey("fruits")
                .withTemplate(R.string.serving_rule_whole_fruit_metric)
                .forValues(1.0f, 1.0f, 1.0f, 0.5f,0.25f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_mediumWholeFruit, R.string.serving_rule_cup, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_mediumWholeFruits, R.string.serving_rule_cups, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("vegetables", EMBServingRule.forKey("vegetables")
                .withTemplate(R.string.serving_rule_whole_vegetable_metric)
                .forValues(1.0f, 1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("nightshades_vegetables", EMBServingRule.forKey("nightshades_vegetables")
                .withTemplate(R.string.serving_rule_nightshades_vegetable_metric)
                .forValues(1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups));
        rules.put("caffeine", EMBServingRule.forKey("caffeine")
                .withTemplate(R.string.serving_rule_caffeine_metric)
                .forValues(1.0f, 375.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        rules.put("coffee", EMBServingRule.forKey("coffee")
                .withTemplate(R.string.serving_rule_coffee_metric)
                .forValues(1.0f, 375.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        rules.put("alcohol", EMBServingRule.forKey("alcohol")
                .withTemplate(R.string.serving_rule_alcohol_metric)
                .forValues(1.0f, 360.0f, 180.0f, 60.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml, R.string.serving_rule_ml, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml, R.string.serving_rule_ml, R.string.serving_rule_ml));
        // Only a template is set, so the empty lists from the constructor send
        // servingsTextWithServings to the no-argument branch.
        rules.put("package_food", EMBServingRule.forKey("package_food")
                .withTemplate(R.string.serving_rule_packaged_food_metric));
        rules.put("dairy", EMBServingRule.forKey("dairy")
                .withTemplate(R.string.serving_rule_dairy_metric)
                .forValues(1.0f, 30.0f, 250.0f, 150.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g, R.string.serving_rule_ml, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g, R.string.serving_rule_ml, R.string.serving_rule_g));
        rules.put("eggs", EMBServingRule.forKey("eggs")
                .withTemplate(R.string.serving_rule_eggs_metric)
                .forValues(1.0f, 1.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_egg)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_eggs));
        rules.put("meat", EMBServingRule.forKey("meat")
                .withTemplate(R.string.serving_rule_meat_metric)
                .forValues(1.0f, 85.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g));
        rules.put("fish", EMBServingRule.forKey("fish")
                .withTemplate(R.string.serving_rule_fish_metric)
                .forValues(1.0f, 110.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g));
        rules.put("shellfish", EMBServingRule.forKey("shellfish")
                .withTemplate(R.string.serving_rule_shellfish_metric)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        rules.put("fermented_foods", EMBServingRule.forKey("fermented_foods")
                .withTemplate(R.string.serving_rule_fermented_foods_metric)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        rules.put("chocolate", EMBServingRule.forKey("chocolate")
                .withTemplate(R.string.serving_rule_chocolate_metric)
                .forValues(1.0f, 40.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g));
        rules.put("nuts_seeds", EMBServingRule.forKey("nuts_seeds")
                .withTemplate(R.string.serving_rule_nuts_and_seed_metric)
                .forValues(1.0f, 28.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g));
        rules.put("candy_sweets", EMBServingRule.forKey("candy_sweets")
                .withTemplate(R.string.serving_rule_candy_metric)
                .forValues(1.0f, 56.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_g));
        rules.put("grains", EMBServingRule.forKey("grains")
                .withTemplate(R.string.serving_rule_grains_metric)
                .forValues(1.0f, 1.0f, 1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_slice, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_slices, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("beans", EMBServingRule.forKey("beans")
                .withTemplate(R.string.serving_rule_beans_metric)
                .forValues(1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups));
        // With servings 1, the 0.75 entry prints "3/4" with the single cup label; with servings 2
        // it becomes 1.5, printed "3/2" with the plural label.
        rules.put("soybeans", EMBServingRule.forKey("soybeans")
                .withTemplate(R.string.serving_rule_soybeans_metric)
                .forValues(1.0f, 0.75f, 235.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups, R.string.serving_rule_ml));
        rules.put("drinks", EMBServingRule.forKey("drinks")
                .withTemplate(R.string.serving_rule_drinks_metric)
                .forValues(1.0f, 355.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_ml));
        rules.put("chickpeas", EMBServingRule.forKey("chickpeas")
                .withTemplate(R.string.serving_rule_chickpeas_metric)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        // No leading 1.0 serving entry: the first argument is already an amount, 15 ml per
        // serving.
        rules.put("fat_good", EMBServingRule.forKey("fat_good")
                .withTemplate(R.string.serving_rule_good_fat_metric)
                .forValues(15.0f,0.25f,50.0f)
                .withSingleLabels(R.string.serving_rule_ml,R.string.serving_rule_cup,R.string.serving_rule_g)
                .andPluralLabels(R.string.serving_rule_ml,R.string.serving_rule_cups,R.string.serving_rule_g));
        rules.put("sweetener", EMBServingRule.forKey("sweetener")
                .withTemplate(R.string.serving_rule_sweetener_metric)
                .forValues(1.0f, 1.0f, 15.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_teaspoon, R.string.serving_rule_ml)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_teaspoons, R.string.serving_rule_ml));
        // Uses the same template resource as the imperial "any" rule, so its text does not depend
        // on the unit system.
        rules.put("any", EMBServingRule.forKey("any")
                .withTemplate(R.string.serving_rule_any)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        return rules;
    }

    /**
     * Holds the same keys as the metric map with ounce-based amounts, so a lookup by key succeeds
     * in either system.
     */
    private static Map<String, EMBServingRule> initImperialRules() {
        Map<String, EMBServingRule> rules = new HashMap<>();

        rules.put("water", EMBServingRule.forKey("water")
                .withTemplate(R.string.serving_rule_water_imperial)
                .forValues(1.0f, 8.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("fresh_juice", EMBServingRule.forKey("fresh_juice")
                .withTemplate(R.string.serving_rule_juice_imperial)
                .forValues(1.0f, 16.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("bottled_juice", EMBServingRule.forKey("bottled_juice")
                .withTemplate(R.string.serving_rule_bottled_juice_imperial)
                .forValues(1.0f, 16.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("fruits", EMBServingRule.forKey("fruits")
                .withTemplate(R.string.serving_rule_whole_fruit_imperial)
                .forValues(1.0f, 1.0f, 1.0f, 0.5f, 0.25f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_mediumWholeFruit, R.string.serving_rule_cup, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_mediumWholeFruits, R.string.serving_rule_cups, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("vegetables", EMBServingRule.forKey("vegetables")
                .withTemplate(R.string.serving_rule_whole_vegetable_imperial)
                .forValues(1.0f, 1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("nightshades_vegetables", EMBServingRule.forKey("nightshades_vegetables")
                .withTemplate(R.string.serving_rule_nightshades_vegetable_imperial)
                .forValues(1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups));
        rules.put("caffeine", EMBServingRule.forKey("caffeine")
                .withTemplate(R.string.serving_rule_caffeine_imperial)
                .forValues(1.0f, 12.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("coffee", EMBServingRule.forKey("coffee")
                .withTemplate(R.string.serving_rule_coffee_imperial)
                .forValues(1.0f, 12.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("alcohol", EMBServingRule.forKey("alcohol")
                .withTemplate(R.string.serving_rule_alcohol_imperial)
                .forValues(1.0f, 12.0f, 6.0f, 2.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz, R.string.serving_rule_oz, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz, R.string.serving_rule_oz, R.string.serving_rule_oz));
        // Empty varargs give empty lists, so the result is the same no-argument text as the metric
        // rule that skips these calls.
        rules.put("package_food", EMBServingRule.forKey("package_food")
                .withTemplate(R.string.serving_rule_packaged_food_imperial)
                .forValues()
                .withSingleLabels()
                .andPluralLabels());
        rules.put("dairy", EMBServingRule.forKey("dairy")
                .withTemplate(R.string.serving_rule_dairy_imperial)
                .forValues(1.0f, 1.0f, 8.0f, 6.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz, R.string.serving_rule_oz, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz, R.string.serving_rule_oz, R.string.serving_rule_oz));
        rules.put("eggs", EMBServingRule.forKey("eggs")
                .withTemplate(R.string.serving_rule_eggs_imperial)
                .forValues(1.0f, 1.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_egg)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_eggs));
        rules.put("meat", EMBServingRule.forKey("meat")
                .withTemplate(R.string.serving_rule_meat_imperial)
                .forValues(1.0f, 3.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("fish", EMBServingRule.forKey("fish")
                .withTemplate(R.string.serving_rule_fish_imperial)
                .forValues(1.0f, 4.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("shellfish", EMBServingRule.forKey("shellfish")
                .withTemplate(R.string.serving_rule_shellfish_imperial)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        rules.put("fermented_foods", EMBServingRule.forKey("fermented_foods")
                .withTemplate(R.string.serving_rule_fermented_foods_imperial)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        // At 1.5 oz per serving, one serving prints "3/2" with the plural label, because 1.5 is
        // above 1.
        rules.put("chocolate", EMBServingRule.forKey("chocolate")
                .withTemplate(R.string.serving_rule_chocolate_imperial)
                .forValues(1.0f, 1.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("nuts_seeds", EMBServingRule.forKey("nuts_seeds")
                .withTemplate(R.string.serving_rule_nuts_and_seed_imperial)
                .forValues(1.0f, 1.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("candy_sweets", EMBServingRule.forKey("candy_sweets")
                .withTemplate(R.string.serving_rule_candy_imperial)
                .forValues(1.0f, 2.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("grains", EMBServingRule.forKey("grains")
                .withTemplate(R.string.serving_rule_grains_imperial)
                .forValues(1.0f, 1.0f, 1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_slice, R.string.serving_rule_cup, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_slices, R.string.serving_rule_cups, R.string.serving_rule_cups));
        rules.put("beans", EMBServingRule.forKey("beans")
                .withTemplate(R.string.serving_rule_beans_imperial)
                .forValues(1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups));
        rules.put("soybeans", EMBServingRule.forKey("soybeans")
                .withTemplate(R.string.serving_rule_soybeans_imperial)
                .forValues(1.0f, 0.75f, 8.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_cup, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_cups, R.string.serving_rule_oz));
        rules.put("drinks", EMBServingRule.forKey("drinks")
                .withTemplate(R.string.serving_rule_drinks_imperial)
                .forValues(1.0f, 12.0f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_oz));
        rules.put("chickpeas", EMBServingRule.forKey("chickpeas")
                .withTemplate(R.string.serving_rule_chickpeas_imperial)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        rules.put("fat_good", EMBServingRule.forKey("fat_good")
                .withTemplate(R.string.serving_rule_good_fat_imperial)
                .forValues(0.5f,0.25f,0.15f)
                .withSingleLabels(R.string.serving_rule_oz,R.string.serving_rule_cup,R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_oz,R.string.serving_rule_cups,R.string.serving_rule_oz));
        rules.put("sweetener", EMBServingRule.forKey("sweetener")
                .withTemplate(R.string.serving_rule_sweetener_imperial)
                .forValues(1.0f, 1.0f, 0.5f)
                .withSingleLabels(R.string.serving_rule_serving, R.string.serving_rule_teaspoon, R.string.serving_rule_oz)
                .andPluralLabels(R.string.serving_rule_servings, R.string.serving_rule_teaspoons, R.string.serving_rule_oz));
        rules.put("any", EMBServingRule.forKey("any")
                .withTemplate(R.string.serving_rule_any)
                .forValues(1.0f)
                .withSingleLabels(R.string.serving_rule_serving)
                .andPluralLabels(R.string.serving_rule_servings));
        return rules;
    }
}
