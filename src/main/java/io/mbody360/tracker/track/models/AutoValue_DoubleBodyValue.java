/*
 * Immutable holder for a two-number body reading built by DoubleBodyValue.create. It carries both
 * floats and a preformatted fullValue string, along with the id, label, tags and summary. The
 * constructor takes its arguments in its own order (hasValue, fullValue, id, label, value,
 * secondValue, inputType, itemTags, summary). It throws NullPointerException for any null
 * reference field. equals, hashCode and toString cover the same nine fields, so two readings match
 * only when every one of them does.
 */
package io.mbody360.tracker.track.models;

final class AutoValue_DoubleBodyValue extends DoubleBodyValue {
  AutoValue_DoubleBodyValue(
          final boolean hasValue,
      final String fullValue,
      final Long id,
      final String label,
          final float value,
          final float secondValue,
          final int inputType,
          final String itemTags,
          final String summary) {
    this.hasValue = hasValue;
    // Null checks run in field order (fullValue, id, label, itemTags, summary), so the exception
    // message names the first null met.
    if (fullValue == null) {
      throw new NullPointerException("Null fullValue");
    }
    this.fullValue = fullValue;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    // value and secondValue are stored as given; nothing here enforces a range or an ordering
    // between them.
    this.value = value;
    this.secondValue = secondValue;
    this.inputType = inputType;
    if (itemTags == null) {
      throw new NullPointerException("Null itemTags");
    }
    this.itemTags = itemTags;
    if (summary == null) {
      throw new NullPointerException("Null summary");
    }
    this.summary = summary;
  }

  private final boolean hasValue;

  @Override
  public boolean hasValue() {
    return hasValue;
  }

  private final String fullValue;

  @Override
  public String fullValue() {
    return fullValue;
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

  private final float value;

  @Override
  public float value() {
    return value;
  }

  private final float secondValue;

  @Override
  public float secondValue() {
    return secondValue;
  }

  private final int inputType;

  @Override
  public int inputType() {
    return inputType;
  }

  private final String itemTags;

  @Override
  public String itemTags() {
    return itemTags;
  }

  private final String summary;

  @Override
  public String summary() {
    return summary;
  }

  @Override
  public String toString() {
    return "DoubleBodyValue{"
        + "hasValue=" + hasValue + ", "
        + "fullValue=" + fullValue + ", "
        + "id=" + id + ", "
        + "label=" + label + ", "
        + "value=" + value + ", "
        + "secondValue=" + secondValue + ", "
        + "inputType=" + inputType + ", "
        + "itemTags=" + itemTags + ", "
        + "summary=" + summary
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DoubleBodyValue and compares it through its accessors. A BodyValue never
    // matches, since it does not extend DoubleBodyValue.
    if (o instanceof DoubleBodyValue) {
      DoubleBodyValue that = (DoubleBodyValue) o;
      // Both floats use bit-pattern comparison, so a reading with value 0.0f is not equal to one
      // with -0.0f, while two NaN readings are equal.
      return (this.hasValue == that.hasValue())
           && (this.fullValue.equals(that.fullValue()))
           && (this.id.equals(that.id()))
           && (this.label.equals(that.label()))
           && (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.value()))
           && (Float.floatToIntBits(this.secondValue) == Float.floatToIntBits(that.secondValue()))
           && (this.inputType == that.inputType())
           && (this.itemTags.equals(that.itemTags()))
           && (this.summary.equals(that.summary()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Fields are folded in declaration order. Starting from 1, the first round gives 1000003 ^
    // 1231 when hasValue is true. Each later field multiplies the running value by 1000003 before
    // XOR-ing in its own hash.
    h$ *= 1000003;
    h$ ^= hasValue ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= fullValue.hashCode();
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= label.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(value);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(secondValue);
    h$ *= 1000003;
    h$ ^= inputType;
    h$ *= 1000003;
    h$ ^= itemTags.hashCode();
    h$ *= 1000003;
    h$ ^= summary.hashCode();
    return h$;
  }

}
