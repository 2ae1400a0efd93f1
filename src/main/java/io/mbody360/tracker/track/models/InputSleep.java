/*
 * Adapts one field of a sleep day entry to the InputItem interface, choosing which field by the
 * index passed to the constructor. The constructor fixes the label, input type, numeric value and
 * tag string once; the remaining InputItem methods return these or constant answers.
 */
package io.mbody360.tracker.track.models;

import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.model.EMBSleepDayEntry;
import io.mbody360.tracker.ui.adapters.InputItem;

/**
 * Exposes a single field of a sleep day entry (hours slept, times woke up
 * or quality of sleep) as an input item.
 */

public class InputSleep implements InputItem {

  public static final String LABEL_TIME_TO_BED = "Time to Bed";
  public static final String LABEL_HOURS_SLEPT = "Hours Slept";
  public static final String LABEL_TIMES_WOKE_UP = "# of Times Woke Up";
  public static final String LABEL_QUALITY_SLEEP = "Quality of Sleep";


  /**
   * Field indexes accepted by the constructor; any other value falls to the default branch.
   */
  public static final int INDEX_HOURS_SLEPT = 0;
  public static final int INDEX_TIMES_WOKE_UP = 1;
  public static final int INDEX_QUALITY_SLEEP = 2;

  /**
   * Left at 0 when the index is unknown, so hasValue then reports false.
   */
  private float value;
  private final String label;
  private String tags;
  private final int inputType;
  private final int field;

  public InputSleep(EMBSleepDayEntry entry, int field) {
    this.field = field;
    switch(field) {
      case INDEX_HOURS_SLEPT:
        label = LABEL_HOURS_SLEPT;
        inputType = EMBInputType.EMBInputTypeHours.number;
        value = entry.hours;
        tags = "(hours_slept)";
        break;
      case INDEX_TIMES_WOKE_UP:
        label = LABEL_TIMES_WOKE_UP;
        inputType = EMBInputType.EMBInputTypeDimensionlessInt.number;
        // Counts are taken as whole numbers through intValue and then widened to float.
        value = entry.wakeUps.intValue();
        tags = "(times_woke_up)";
        break;
      case INDEX_QUALITY_SLEEP:
        label = LABEL_QUALITY_SLEEP;
        inputType = EMBInputType.EMBInputTypeDimensionlessInt.number;
        value = entry.quality.intValue();
        tags = "(quality)";
        break;
      // An unknown index gives an empty label, the undefined input type and a value of 0, and
      // borrows the entry's own tags.
      default:
        label = "";
        inputType = EMBInputType.EMBInputTypeUndefined.number;
        tags = entry.tags;
        break;
    }
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public int inputType() {
    return inputType;
  }

  @Override
  public float value() {
    return value;
  }

  @Override
  public boolean hasValue() {
    // Only positive values count, so an entry with 0 wake-ups or 0 hours reports no value.
    return value > 0;
  }

  @Override
  public boolean hasSummary() {
    return false;
  }

  @Override
  public String summary() {
    return "";
  }

  @Override
  public String itemTags() {
    return tags;
  }

  @Override
  public boolean isDialogTracking() {
    return false;
  }

  @Override
  public String iconName() {
    // No icon is provided; callers must accept null.
    return null;
  }

  public int getField() {
    return field;
  }

}
