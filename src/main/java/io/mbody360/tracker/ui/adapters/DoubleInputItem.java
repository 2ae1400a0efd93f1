package io.mbody360.tracker.ui.adapters;

/** An InputItem holding two values (e.g. systolic/diastolic) and the two written together. */
public interface DoubleInputItem extends InputItem {
    float secondValue();

    String fullValue();
}
