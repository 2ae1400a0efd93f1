/*
 * An immutable goal row, built only through create, whose equality covers all eight fields.
 * Because equals and hashCode agree field by field, two rows with the same data act as the same
 * map key. Changing any field, such as the favourite flag, gives a different key.
 */
package io.mbody360.tracker.more.ui.models;

import java.util.Objects;

/** A goal row: the goal type and the value stored on the track (a value object, used as a map key). */
public final class GoalValue {
    private final boolean hasValue;
    private final Long id;
    private final Long typeId;
    private final String label;
    private final float value;
    private final int inputType;
    private final String itemTags;
    private final boolean isFavourite;

    /**
     * Private, so instances come only from create.
     */
    private GoalValue(boolean hasValue, Long id, Long typeId, String label, float value, int inputType,
                      String itemTags, boolean isFavourite) {
        this.hasValue = hasValue;
        this.id = id;
        this.typeId = typeId;
        this.label = label;
        this.value = value;
        this.inputType = inputType;
        this.itemTags = itemTags;
        this.isFavourite = isFavourite;
    }

    /** id is the stored entry's id, -1 when the track has none yet; typeId is the goal type's. */
    public static GoalValue create(boolean hasValue, Long id, Long typeId, String label, float value,
                                   int inputType, String itemTags, boolean isFavourite) {
        return new GoalValue(hasValue, id, typeId, label, value, inputType, itemTags, isFavourite);
    }

    public boolean hasValue() { return hasValue; }

    public Long id() { return id; }

    public Long typeId() { return typeId; }

    public String label() { return label; }

    public float value() { return value; }

    public int inputType() { return inputType; }

    public String itemTags() { return itemTags; }

    public boolean isFavourite() { return isFavourite; }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. The class is final, so no subclass can break symmetry.
        if (!(o instanceof GoalValue)) return false;
        GoalValue that = (GoalValue) o;
        // Float.compare, rather than ==, treats NaN as equal to itself and keeps 0.0f and -0.0f
        // apart. This matches the hash of the boxed Float.
        return hasValue == that.hasValue && Objects.equals(id, that.id) && Objects.equals(typeId, that.typeId)
                && Objects.equals(label, that.label) && Float.compare(value, that.value) == 0
                && inputType == that.inputType && Objects.equals(itemTags, that.itemTags)
                && isFavourite == that.isFavourite;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals. value is boxed to Float, whose hash follows the
        // same bit comparison as Float.compare.
        return Objects.hash(hasValue, id, typeId, label, value, inputType, itemTags, isFavourite);
    }
}
