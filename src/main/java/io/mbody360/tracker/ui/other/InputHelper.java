package io.mbody360.tracker.ui.other;

import java.util.Locale;

import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.model.EMBUnitSystem;

/**
 * Converts entered values between the user's units and the neutral units values are stored in,
 * and formats them for display. The input types known here read the same in every unit system.
 */
public class InputHelper {

    private final EMBUnitSystem unitSystem;

    public InputHelper(EMBUnitSystem unitSystem) {
        this.unitSystem = unitSystem;
    }

    public float getNeutralValueForInputType(EMBInputType type, float value) {
        return value;
    }

    public Float getUserValueForInputType(EMBInputType type, Float value) {
        return value;
    }

    /** Whole-number types without decimals, others with at most one, followed by the unit. */
    public String formattedValue(EMBInputType type, Float value) {
        float v = value == null ? 0f : value;
        String number = v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
        String unit = unitSystem.getUnit(type);
        return unit.isEmpty() ? number : number + " " + unit;
    }
}
