/*
 * Two-number body reading exposed through DoubleInputItem. create maps its arguments onto the
 * concrete immutable class. Every instance reports both a summary and dialog tracking, whatever
 * its tags are.
 */
package io.mbody360.tracker.track.models;

import androidx.annotation.NonNull;

import io.mbody360.tracker.ui.adapters.DoubleInputItem;

public abstract class DoubleBodyValue implements DoubleInputItem {
    @NonNull
    public static DoubleBodyValue create (
            final boolean hasValue,
            @NonNull final Long id,
            @NonNull final String label,
            final float value,
            final float secondValue, @NonNull String fullValue, final int inputType,
            @NonNull final String tags,
            @NonNull final String summary) {
        // Arguments are reshuffled: create takes fullValue after secondValue, but the constructor
        // takes it right after hasValue. A null fullValue, id, label, tags or summary throws
        // NullPointerException there, even though summary() is not marked @NonNull.
        return new AutoValue_DoubleBodyValue (hasValue, fullValue, id, label, value, secondValue, inputType, tags, summary);
    }

    @NonNull
    public abstract Long id ();

    @Override
    @NonNull
    public abstract String label ();

    @Override
    public abstract float value ();

    @Override
    public abstract float secondValue ();

    @Override
    public abstract int inputType ();

    @Override
    @NonNull
    public abstract String itemTags();

    @Override
    public abstract String summary ();

    @Override
    public boolean hasSummary () {
        // Fixed at true; unlike BodyValue, nothing here depends on the tags.
        return true;
    }

    @Override
    public boolean isDialogTracking () {
        return true;
    }

    @Override
    public String iconName() {
        return null;
    }
}
