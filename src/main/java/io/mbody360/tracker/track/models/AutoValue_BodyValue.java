/*
 * Immutable value holder that BodyValue.create returns. The constructor rejects null for the four
 * reference fields, and the accessors return what was stored. equals, hashCode and toString are
 * all built from the same seven fields, so instances compare and hash by content. Any BodyValue,
 * not only this class, can compare equal to it, because equals reads the other object through its
 * accessors.
 */
package io.mbody360.tracker.track.models;

final class AutoValue_BodyValue extends BodyValue {
  AutoValue_BodyValue(
          final String itemTags,
      final boolean hasValue,
      final Long id,
      final String label,
      final String summary,
      final float value,
      final int inputType) {
    // Reference fields are checked in constructor order, so when several are null the message
    // names the first one met: itemTags, then id, label and summary. Primitive fields need no
    // check.
    if (itemTags == null) {
      throw new NullPointerException("Null itemTags");
    }
    this.itemTags = itemTags;
    this.hasValue = hasValue;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (summary == null) {
      throw new NullPointerException("Null summary");
    }
    this.summary = summary;
    this.value = value;
    this.inputType = inputType;
  }

  private final String itemTags;

  @Override
  public String itemTags() {
    return itemTags;
  }

  private final boolean hasValue;

  @Override
  public boolean hasValue() {
    return hasValue;
  }

  private final Long id;

  @Override
  public Long id() {
    return id;
  }

  private final String label;

  @Override
  public String label() {
    return label;
  }

  private final String summary;

  @Override
  public String summary() {
    return summary;
  }

  private final float value;

  @Override
  public float value() {
    return value;
  }

  private final int inputType;

  @Override
  public int inputType() {
    return inputType;
  }

  @Override
  public String toString() {
    return "BodyValue{"
        + "itemTags=" + itemTags + ", "
        + "hasValue=" + hasValue + ", "
        + "id=" + id + ", "
        + "label=" + label + ", "
        + "summary=" + summary + ", "
        + "value=" + value + ", "
        + "inputType=" + inputType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BodyValue subclass and reads its state through the public accessors instead of
    // private fields.
    if (o instanceof BodyValue) {
      BodyValue that = (BodyValue) o;
      // Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ. This
      // matches the way value is hashed below, which keeps equal objects hashing alike.
      return (this.itemTags.equals(that.itemTags()))
           && (this.hasValue == that.hasValue())
           && (this.id.equals(that.id()))
           && (this.label.equals(that.label()))
           && (this.summary.equals(that.summary()))
           && (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.value()))
           && (this.inputType == that.inputType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in the fields equals compares, as h = (h * 1000003) ^ fieldHash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= itemTags.hashCode();
    h$ *= 1000003;
    // true contributes 1231 and false contributes 1237, the same constants Boolean.hashCode uses.
    // The repeated int multiplication wraps silently on overflow, which only mixes the bits
    // further.
    h$ ^= hasValue ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= label.hashCode();
    h$ *= 1000003;
    h$ ^= summary.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(value);
    h$ *= 1000003;
    h$ ^= inputType;
    return h$;
  }

}
