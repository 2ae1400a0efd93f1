package io.mbody360.tracker.model;

import androidx.annotation.Nullable;

/** A custom body parameter reading that is a single value within getMinValue()..getMaxValue(). */
public abstract class EMBCustomBodyParameterEntryWithValue extends EMBCustomBodyParameterEntry {

    /** Null until a value is entered. */
    @Nullable
    public abstract Float getValue();

    public abstract void setValue(Float value);

    @Override
    public boolean canBeSaved() {
        Float value = getValue();
        return time != null && value != null && value >= getMinValue() && value <= getMaxValue();
    }
}
