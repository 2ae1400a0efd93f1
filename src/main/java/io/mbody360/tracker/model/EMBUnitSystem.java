/*
 * Maps input types to the unit labels they are shown with. getTypeUnit turns a stored number into
 * an EMBInputType and pairs it with getUnit's label in an InputTypeUnit, whose isEmpty tells
 * whether typed text counts as blank. The labels don't depend on name, so every unit system
 * returns the same ones; two systems are equal when their names match.
 */
package io.mbody360.tracker.model;

import java.util.Objects;

/** The units values are shown in, for one unit system ("metric", "imperial", ...). */
public class EMBUnitSystem {
    public final String name;

    public EMBUnitSystem(String name) {
        this.name = name;
    }

    public String getUnit(EMBInputType type) {
        switch (type) {
            case EMBInputTypeKilocalories:
                return "kcal";
            case EMBInputTypeSteps:
                return "steps";
            case EMBInputTypeFloors:
                return "floors";
            case EMBInputTypeMinutes:
                return "min";
            case EMBInputTypeHours:
                return "h";
            case EMBInputTypeBloodPressure:
                return "mmHg";
            // Any type not listed above gets an empty label.
            default:
                return "";
        }
    }

    public InputTypeUnit getTypeUnit(int inputType) {
        EMBInputType type = EMBInputType.fromNumber(inputType);
        return new InputTypeUnit(type, getUnit(type));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EMBUnitSystem && Objects.equals(name, ((EMBUnitSystem) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    /** An input type with the unit it is shown in. */
    public static class InputTypeUnit {
        private final EMBInputType type;
        private final String unit;

        public InputTypeUnit(EMBInputType type, String unit) {
            this.type = type;
            this.unit = unit;
        }

        public EMBInputType getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        /** True for a missing text or one that reads as zero. */
        public boolean isEmpty(String text) {
            // Null or whitespace-only text counts as empty.
            if (text == null || text.trim().isEmpty()) {
                return true;
            }
            try {
                // Text that reads as zero counts as empty: "0", " 0.0 " and "-0" all do, since -0f
                // == 0f holds.
                return Float.parseFloat(text.trim()) == 0f;
            } catch (NumberFormatException e) {
                // Text that isn't a number, such as "abc", counts as not empty.
                return false;
            }
        }
    }
}
