package io.mbody360.tracker.profile.enums;

/** The choices of the profile's two unit rows: body measures and blood sugar. */
public enum UnitType {
    MEASURE_IMPERIAL,
    MEASURE_METRIC,
    BLOOD_SUGAR_IMPERIAL,
    BLOOD_SUGAR_METRIC
}
