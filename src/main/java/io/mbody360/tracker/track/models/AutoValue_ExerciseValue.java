/*
 * Immutable holder for one exercise row built by ExerciseValue.create. It pairs an EMBExercise
 * with its EMBExerciseDayEntry and adds the tag string, the summary text and two flags. The
 * constructor rejects null for all four reference fields. The derived values in ExerciseValue
 * (label, inputType, value) are read through condition() and dayEntry(). They are therefore not
 * part of equals, hashCode or toString, which use only the six stored fields.
 */
package io.mbody360.tracker.track.models;

import io.mbody360.tracker.model.EMBExercise;
import io.mbody360.tracker.model.EMBExerciseDayEntry;

final class AutoValue_ExerciseValue extends ExerciseValue {
  AutoValue_ExerciseValue(
          final String itemTags,
          final String summary,
          final boolean hasSummary,
          final boolean isDialogTracking,
          final EMBExercise condition,
          final EMBExerciseDayEntry dayEntry) {
    // create passes condition.tags here, so an exercise whose tags are null fails at this check
    // with the message "Null itemTags".
    if (itemTags == null) {
      throw new NullPointerException("Null itemTags");
    }
    this.itemTags = itemTags;
    if (summary == null) {
      throw new NullPointerException("Null summary");
    }
    this.summary = summary;
    this.hasSummary = hasSummary;
    this.isDialogTracking = isDialogTracking;
    if (condition == null) {
      throw new NullPointerException("Null condition");
    }
    this.condition = condition;
    if (dayEntry == null) {
      throw new NullPointerException("Null dayEntry");
    }
    this.dayEntry = dayEntry;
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

  private final boolean hasSummary;

  @Override
  public boolean hasSummary() {
    return hasSummary;
  }

  private final boolean isDialogTracking;

  @Override
  public boolean isDialogTracking() {
    return isDialogTracking;
  }

  private final EMBExercise condition;

  @Override
  public EMBExercise condition() {
    return condition;
  }

  private final EMBExerciseDayEntry dayEntry;

  @Override
  public EMBExerciseDayEntry dayEntry() {
    return dayEntry;
  }

  @Override
  public String toString() {
    return "ExerciseValue{"
        + "itemTags=" + itemTags + ", "
        + "summary=" + summary + ", "
        + "hasSummary=" + hasSummary + ", "
        + "isDialogTracking=" + isDialogTracking + ", "
        + "condition=" + condition + ", "
        + "dayEntry=" + dayEntry
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExerciseValue) {
      ExerciseValue that = (ExerciseValue) o;
      // Equality of condition and dayEntry is whatever those model classes' equals methods decide.
      // If those classes do not override equals, two rows match only when they hold the same
      // instances.
      return (this.itemTags.equals(that.itemTags()))
           && (this.summary.equals(that.summary()))
           && (this.hasSummary == that.hasSummary())
           && (this.isDialogTracking == that.isDialogTracking())
           && (this.condition.equals(that.condition()))
           && (this.dayEntry.equals(that.dayEntry()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same 1000003 multiply-and-XOR scheme as the other value classes, here over six fields. The
    // contributions of condition and dayEntry come from their own hashCode methods.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= itemTags.hashCode();
    h$ *= 1000003;
    h$ ^= summary.hashCode();
    h$ *= 1000003;
    h$ ^= hasSummary ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isDialogTracking ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= condition.hashCode();
    h$ *= 1000003;
    h$ ^= dayEntry.hashCode();
    return h$;
  }

}
