package io.mbody360.tracker.model;

/**
 * A reading of a custom body parameter (blood pressure, blood sugar, temperature) taken at a time
 * of day ("HH:mm"), with an optional note. Limits and options are given by each kind of reading.
 */
public abstract class EMBCustomBodyParameterEntry {
    public String time;
    public String entryNote;

    public abstract float getMinValue();

    public abstract float getMaxValue();

    public boolean getHasDayMoment() {
        return false;
    }

    public boolean getHasNote() {
        return true;
    }

    public abstract boolean canBeSaved();
}
