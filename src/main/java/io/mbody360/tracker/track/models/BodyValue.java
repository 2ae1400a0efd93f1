/*
 * Single-number body reading exposed to the input list through InputItem. create builds the
 * concrete immutable instance. The tag checks answer the InputItem flags, plus isWeight, by exact
 * match on the itemTags string.
 */
package io.mbody360.tracker.track.models;

import androidx.annotation.NonNull;

import io.mbody360.tracker.ui.adapters.InputItem;

public abstract class BodyValue implements InputItem {
    @NonNull
    public static BodyValue create (
            final boolean hasValue,
            @NonNull final String tags,
            final @NonNull Long id,
            @NonNull final String label,
            final float value,
            final int inputType,
            @NonNull final String summary) {
        // create takes tags second and summary last, but the constructor wants tags first and
        // summary before value. The arguments are reordered here.
        return new AutoValue_BodyValue (tags, hasValue, id, label, summary, value, inputType);
    }

    @NonNull
    public abstract Long id ();

    @Override
    @NonNull
    public abstract String label ();

    @Override
    public abstract float value ();

    @Override
    public abstract int inputType ();

    @Override
    @NonNull
    public abstract String summary ();

    @Override
    public int hashCode () {
        return super.hashCode () + summary ().length () + (int) value ();
    }

    @Override
    public boolean hasSummary () {
        // Exact, case-sensitive match that includes the parentheses: "(sleep)" returns true, but
        // "sleep" or "(Sleep)" returns false.
        return itemTags ().equals ("(elimination)") || itemTags ().equals ("(sleep)") || itemTags ().equals ("(blood_sugar)") || itemTags ().equals ("(temperature)");
    }

    @Override
    public boolean isDialogTracking () {
        // Same four tags as hasSummary plus "(pain_index)". A pain index reading is therefore
        // dialog-tracked while hasSummary stays false.
        return itemTags ().equals ("(elimination)") || itemTags ().equals ("(sleep)") || itemTags ().equals ("(blood_sugar)") || itemTags ().equals ("(temperature)") || itemTags ().equals ("(pain_index)");
    }

    public boolean isWeight () {
        return itemTags ().equals ("(weight)");
    }

    @Override
    public String iconName() {
        // Body readings never supply an icon name, so any caller that draws icons must handle
        // null.
        return null;
    }
}
